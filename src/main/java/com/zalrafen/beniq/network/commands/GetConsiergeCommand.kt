/*
 * Each execute calls getCall, so every run gets a fresh Call from apiV1ConciergeGet typed Dst,
 * while headers, threading and error mapping come from BaseErrorCommand.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.api.swagger.Dst
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.NetworkInterceptor
import com.google.gson.Gson
import retrofit2.Call

class GetConsiergeCommand(
    private val api: DefaultApi,
    networkInterceptor: NetworkInterceptor,
    gson: Gson,
    preferencesStore: PreferencesStore
) : BaseErrorCommand<Dst>(networkInterceptor, gson, preferencesStore) {

    override fun getCall(): Call<Dst> {
        return api.apiV1ConciergeGet()
    }
}
