/*
 * Copies a changeable set of headers onto each request as it passes, so headerPut and headerRemove
 * take effect on later requests.
 */
package com.zalrafen.beniq.network

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the headers it holds on every request that passes through it.
 */
class NetworkInterceptor : Interceptor {

    private val headers = ConcurrentHashMap<String, String>()

    fun headerPut(name: String, value: String) {
        headers[name] = value
    }

    fun headerRemove(name: String) {
        headers.remove(name)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header replaces a same-named header already on the request.
        headers.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
