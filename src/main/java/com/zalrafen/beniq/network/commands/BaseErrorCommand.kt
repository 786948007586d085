/*
 * Runs one Retrofit call and turns its outcome into an Either of GenericError or data, so network
 * failures arrive as values rather than as Single errors. A subclass supplies the call through
 * getCall. The Single first writes the Authorization header from the stored user token into the
 * shared interceptor, then executes the call. After that, handleResponse maps status codes and
 * handleExceptions maps thrown exceptions.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.NetworkInterceptor
import com.zalrafen.beniq.network.Response
import com.zalrafen.beniq.network.error
import com.zalrafen.beniq.network.value
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.Call

private const val BAD_REQUEST_ERROR: Int = 400

private const val UNAUTH_ERROR = 401

private const val FORBIDDEN_ERROR = 403

private const val INTERNAL_SERVER_ERROR: Int = 500

private const val HEADER_KEY_API_TOKEN = "Authorization"

private const val BEARER = "Bearer"

abstract class BaseErrorCommand<D>(
    private val networkInterceptor: NetworkInterceptor,
    private val gson: Gson,
    private val preferencesStore: PreferencesStore
) : ErrorCommand<D> {

    override fun execute(): Single<Either<GenericError, D>> {
        // getCall runs when execute is called, not on subscription, and a Retrofit Call executes
        // only once, so a second subscription to the same Single fails and ends as NetworkError.
        return createSingle(getCall())
            .flatMap { handleResponse(it) }
            .onErrorReturn {
                handleExceptions(it)
            }
    }

    abstract fun getCall(): Call<D>

    /**
     * True for a call whose reply has no body (typed Void), so a success carries no data.
     */
    protected open val hasNoBody = false

    /**
     * The header is set inside fromCallable, so it uses the token current at subscription.
     * subscribeOn runs the blocking execute on the io pool, observeOn moves the mapping steps to
     * the main thread, and disposing cancels the call.
     */
    private fun createSingle(call: Call<D>): Single<Response<D>> {
        return Single.fromCallable {
            initRequestHeader(networkInterceptor)
            val response = call.execute()

            // The error body is read to text here so that 401 and 403 errors can carry it.
            Response<D>(
                isSuccessful = response.isSuccessful,
                data = response.body(),
                httpStatusCode = response.code(),
                errorResponse = response.errorBody()?.string()

            )
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnDispose { call.cancel() }
    }

    private fun initRequestHeader(networkInterceptor: NetworkInterceptor) {
        val userToken = preferencesStore.getUserToken()
        // A token abc gives the value Bearer abc, and an empty token removes the entry instead of
        // sending a bare Bearer.
        if (userToken.isNotEmpty()) {
            networkInterceptor.headerPut(HEADER_KEY_API_TOKEN, "$BEARER $userToken")
        } else {
            networkInterceptor.headerRemove(HEADER_KEY_API_TOKEN)
        }
    }

    private fun handleResponse(rawResponse: Response<D>): Single<Either<GenericError, D>> {
        // A successful status with a null body is not treated as success, unless the call has no
        // body; otherwise it falls to the status mapping below.
        return if (rawResponse.isSuccessful && (rawResponse.data != null || hasNoBody)) {
            @Suppress("UNCHECKED_CAST")
            Single.just(value(rawResponse.data as D))
        } else when (rawResponse.httpStatusCode) {
            // Only 401, 403 and 500 get their own errors, so 400, 404 or a 200 with an unexpected
            // null body all end as NetworkError.
            UNAUTH_ERROR ->
                Single.just(
                    error(
                        GenericError.UnAuthorizedError(
                            rawErrorResponse = rawResponse.errorResponse
                        )
                    )
                )
            FORBIDDEN_ERROR ->
                Single.just(
                    error(
                        GenericError.ForbiddenError(
                            rawErrorResponse = rawResponse.errorResponse
                        )
                    )
                )
            INTERNAL_SERVER_ERROR -> Single.just(error(GenericError.InternalServerError))
            else -> Single.just(error(GenericError.NetworkError))
        }
    }

    private fun handleExceptions(t: Throwable): Either<GenericError, D> {
        // Any other throwable, such as a JSON parse failure or an already-executed call, becomes
        // NetworkError.
        return when (t) {
            is SocketTimeoutException -> Either.Error(GenericError.TimeOutError)
            is UnknownHostException -> error(GenericError.NoConnectionError)
            is SSLPeerUnverifiedException -> error(GenericError.SSLError)
            else -> error(GenericError.NetworkError)
        }
    }
}
