/*
 * Fetches a node's aggregated content for the content screen. It builds a GetNodeContentCommand
 * from its injected API client, network interceptor, Gson and preferences store, then executes it.
 * The same preferences store is also handed to BaseSessionInteractor. The result is a Single of
 * Either, holding a GenericError or the content.
 */
package com.zalrafen.beniq.main.dst

import com.zalrafen.beniq.api.swagger.AggregatedContent
import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.NetworkInterceptor
import com.zalrafen.beniq.network.commands.GetNodeContentCommand
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject

class ContentInteractor @Inject constructor(
    private val api: DefaultApi,
    private val networkInterceptor: NetworkInterceptor,
    private val gson: Gson,
    private val preferencesStore: PreferencesStore
) : BaseSessionInteractor(preferencesStore) {

    /**
     * A new command is built on every call.
     */
    fun getNodeContent(nodeId: String): Single<Either<GenericError, AggregatedContent>> =
        GetNodeContentCommand(api, networkInterceptor, gson, preferencesStore, nodeId).execute()

}
