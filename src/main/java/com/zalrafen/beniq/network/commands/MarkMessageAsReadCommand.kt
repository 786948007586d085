/*
 * Posts the read mark for messageId through apiV1MessagesReadMessageIdPost. The reply is typed
 * Void, so hasNoBody is true and a successful status yields a success carrying null instead of
 * NetworkError.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.NetworkInterceptor
import com.google.gson.Gson
import retrofit2.Call

class MarkMessageAsReadCommand(
    private val messageId: String,
    val api: DefaultApi,
    networkInterceptor: NetworkInterceptor,
    gson: Gson,
    preferencesStore: PreferencesStore
) : BaseErrorCommand<Void>(networkInterceptor, gson, preferencesStore) {

    override val hasNoBody = true

    override fun getCall(): Call<Void> {
        return api.apiV1MessagesReadMessageIdPost(messageId)
    }
}
