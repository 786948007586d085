/*
 * Requests one page through apiV1MessagesGet, passing numPage and sizePage as given. The page is
 * fixed at construction, so another page needs a new command, and headers and error mapping come
 * from BaseErrorCommand.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.api.swagger.MessageResponse
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.NetworkInterceptor
import com.google.gson.Gson
import retrofit2.Call

class GetMessagesCommand(
    private val numPage: Int,
    private val sizePage: Int,
    private val api: DefaultApi,
    networkInterceptor: NetworkInterceptor,
    gson: Gson,
    preferencesStore: PreferencesStore
) : BaseErrorCommand<MessageResponse>(networkInterceptor, gson, preferencesStore) {

    override fun getCall(): Call<MessageResponse> {
        return api.apiV1MessagesGet(numPage, sizePage)
    }
}
