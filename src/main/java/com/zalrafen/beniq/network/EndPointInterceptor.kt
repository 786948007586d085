package com.zalrafen.beniq.network

import com.zalrafen.beniq.data.PreferencesStore

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reads the base URL on every request, so a changed preference takes effect without rebuilding the
 * HTTP client.
 */
class EndPointInterceptor @Inject constructor(private val preferencesStore: PreferencesStore) : Interceptor {

    /**
     * Rewrites every request except the token request so that it goes to the
     * base URL kept in the preferences.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var url = originalRequest.url.toString()
        // Only this exact token URL keeps its host. Any other URL, even the same one with a query
        // string, gets its prefix replaced.
        if (!url.equals("https://login.perkhub.example/api/v1/token")) {
            // 29 is the length of the default "https://host" prefix
            url = preferencesStore.getBaseUrl() + url.substring(29)
        }

        val requestBuilder = originalRequest
            .newBuilder()
            .url(url)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    companion object {
        private val TOKEN_EXPIRY_IN_SECONDS = 10 * 60
    }
}
