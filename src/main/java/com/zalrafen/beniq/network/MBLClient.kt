/*
 * Builds Retrofit services for the app's REST API and offers one method per endpoint; most enqueue
 * the call on the caller's callback, while home content returns the Call itself. Each method asks
 * getRetrofit for a new Retrofit whose base URL comes from the url getter at that moment, so
 * whether a user token is stored decides between the stored base URL and the login host. The
 * OkHttp client is built once and shared; it attaches the bearer token and logs bodies with
 * credential headers redacted.
 */
package com.zalrafen.beniq.network

import com.zalrafen.beniq.App
import com.zalrafen.beniq.data.ArticlesAndVideosResponse
import com.zalrafen.beniq.data.Category
import com.zalrafen.beniq.data.HomeContent
import com.zalrafen.beniq.data.SearchResults
import com.zalrafen.beniq.data.TokenResponse

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

object MBLClient {
    val TAG = "MBLClient"

    /**
     * Names the setting that points sign-in at another host (scheme and host, no path).
     */
    const val LOGIN_HOST_PROPERTY = "beniq.loginHost"
    /**
     * Read on every call: with a non-empty stored token the result is the stored base URL plus
     * /api/v1/, otherwise the login host setting, or its default, plus /api/v1/.
     */
    val url: String
        get() {
            val userToken = App.getAppComponent().preferenceStore.getUserToken()
            return if (userToken != null && userToken.isNotEmpty()) {
                App.getAppComponent().preferenceStore.getBaseUrl() + "/api/v1/";
            } else {
                System.getProperty(LOGIN_HOST_PROPERTY, "https://login.perkhub.example") + "/api/v1/";
            }
        }
    /**
     * Created on the first getRetrofit call and reused afterwards, so its interceptors and
     * timeouts stay fixed from then on.
     */
    var TokenClient: OkHttpClient? = null

    fun getRetrofit(): Retrofit {
        if (TokenClient == null) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Body-level logging would otherwise print credentials, so the bearer token and cookie
            // headers are redacted in the log.
            loggingInterceptor.redactHeader("Authorization")
            loggingInterceptor.redactHeader("Cookie")
            // Adds the bearer token to each request once the user has one
            val authInterceptor = Interceptor { chain ->
                val userToken: String? = App.getAppComponent().preferenceStore.getUserToken()
                val request: Request = chain.request()
                if (userToken != null && userToken.isNotEmpty()) {
                    // A token "abc" yields the header "Authorization: Bearer abc"; this
                    // interceptor is added before logging, so the logged request shows the header,
                    // redacted.
                    chain.proceed(request.newBuilder().addHeader("Authorization", "Bearer $userToken").build())
                } else {
                    chain.proceed(request)
                }
            }
            TokenClient =
                OkHttpClient().newBuilder().addInterceptor(authInterceptor).addInterceptor(loggingInterceptor).connectTimeout(
                    60, TimeUnit.SECONDS
                ).readTimeout(
                    60, TimeUnit.SECONDS
                ).writeTimeout(
                    60, TimeUnit.SECONDS
                ).build()
        }
        // A new Retrofit is built on each call, so a token saved since the last request switches
        // the base URL.
        return Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
            .client(TokenClient).build()
    }

    fun loginAnonymously(employerKey: String, callback: Callback<TokenResponse>) {
        getRetrofit().create(Client::class.java).loginAnonymously(employerKey).enqueue(callback)
    }

    fun getHomeContent(): Call<HomeContent> {
        return getRetrofit().create(Client::class.java).homeContent
    }

    fun search(query: String, page: Int?, callback: Callback<SearchResults?>) {
        getRetrofit().create(Client::class.java).search(query, page).enqueue(callback)
    }

    fun searchSuggestions(query: String, callback: Callback<Array<String?>?>) {
        getRetrofit().create(Client::class.java).searchSuggestions(query).enqueue(callback)
    }

    /**
     * Uses the same token endpoint as loginAnonymously, but authenticates with the passed cookie
     * instead of an employer key.
     */
    fun login(cookie: String, callback: Callback<TokenResponse>) {
        getRetrofit().create(Client::class.java).login(cookie).enqueue(callback)
    }

    fun getArticlesAndVideos(callback: Callback<ArticlesAndVideosResponse>) {
        getRetrofit().create(Client::class.java).articlesAndVideos.enqueue(callback)
    }

    fun getCategories(callback: Callback<List<Category>>) {
        // Always requests the categories of type articlesAndVideos.
        getRetrofit().create(Client::class.java).getCategories("articlesAndVideos")
            .enqueue(callback)
    }

    interface Client {
        @get:GET("home")
        val homeContent: Call<HomeContent>

        /**
         * Retrofit leaves out a null page parameter, so search("x", null) requests search?q=x.
         */
        @GET("search")
        fun search(@Query("q") q: String?, @Query("page") page: Int?): Call<SearchResults?>

        @GET("search/suggestions")
        fun searchSuggestions(@Query("q") q: String?): Call<Array<String?>?>

        @GET("token")
        fun login(@Header("Cookie") cookie: String?): Call<TokenResponse>

        @GET("token")
        fun loginAnonymously(@Query("employerKey") employerKey: String?): Call<TokenResponse>

        @get:GET("articlesAndVideos")
        val articlesAndVideos: Call<ArticlesAndVideosResponse>

        @GET("categories")
        fun getCategories(@Query("type") type: String?): Call<List<Category>>
    }
}
