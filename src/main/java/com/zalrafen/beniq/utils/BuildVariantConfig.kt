package com.zalrafen.beniq.utils

import com.zalrafen.beniq.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * What the build variant adds to the API client: the debug build logs the calls.
 */
object BuildVariantConfig {
    @JvmStatic
    fun onInitApi(builder: OkHttpClient.Builder) {
        if (BuildConfig.DEBUG) {
            val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
            builder.addInterceptor(logging)
        }
    }
}
