/*
 * Fetches AggregatedContent through apiV1ContentGet for the nodeId fixed at construction, so
 * another node needs a new command, and headers, threading and error mapping come from
 * BaseErrorCommand.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.api.swagger.AggregatedContent
import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.NetworkInterceptor
import com.google.gson.Gson
import retrofit2.Call

class GetNodeContentCommand(
    private val api: DefaultApi,
    networkInterceptor: NetworkInterceptor,
    gson: Gson,
    preferencesStore: PreferencesStore,
    private val nodeId:String
) : BaseErrorCommand<AggregatedContent>(networkInterceptor, gson, preferencesStore) {

    override fun getCall(): Call<AggregatedContent> {
        return api.apiV1ContentGet(nodeId)
    }
}
