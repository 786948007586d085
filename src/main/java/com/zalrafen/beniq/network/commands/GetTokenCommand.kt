/*
 * Sends the cookies string given at construction to apiV1TokenGet and yields a TokenResponse. As
 * in every BaseErrorCommand, the Authorization header is still set or cleared from the stored
 * token first.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.data.TokenResponse
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.NetworkInterceptor
import com.google.gson.Gson
import retrofit2.Call

class GetTokenCommand(
    private val api: DefaultApi,
    networkInterceptor: NetworkInterceptor,
    gson: Gson,
    preferencesStore: PreferencesStore,
    private val cookies: String
) : BaseErrorCommand<TokenResponse>(networkInterceptor, gson, preferencesStore) {

    override fun getCall(): Call<TokenResponse> {
        return api.apiV1TokenGet(cookies)
    }
}
