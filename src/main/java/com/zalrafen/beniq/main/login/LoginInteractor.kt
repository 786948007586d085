/*
 * Wraps token retrieval for the login flow: getToken builds a new GetTokenCommand from the
 * injected API, interceptor, Gson and preference store plus the given cookie string, and returns
 * the result of its execute, a Single holding either a GenericError or a TokenResponse.
 */
package com.zalrafen.beniq.main.login

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.data.TokenResponse
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.NetworkInterceptor
import com.zalrafen.beniq.network.commands.GetTokenCommand
import com.google.gson.Gson

import io.reactivex.Single

import javax.inject.Inject

class LoginInteractor @Inject constructor(
        private val api: DefaultApi,
        private val networkInterceptor: NetworkInterceptor,
        private val gson: Gson,
        private val preferencesStore: PreferencesStore
) {
    fun getToken(cookies: String): Single<Either<GenericError, TokenResponse>> {
        return GetTokenCommand(api, networkInterceptor, gson, preferencesStore, cookies).execute()
    }
}
