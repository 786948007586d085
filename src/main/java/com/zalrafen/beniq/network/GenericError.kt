/*
 * Closed set of network failure kinds; most are singletons, but unauthorized and forbidden cases
 * keep the raw error body, possibly null.
 */
package com.zalrafen.beniq.network

sealed class GenericError {
    object TimeOutError : GenericError()
    object NoConnectionError : GenericError()
    object NetworkError : GenericError()
    object BadRequestError : GenericError()
    object SSLError : GenericError()
    class UnAuthorizedError(val rawErrorResponse: String?) : GenericError()
    class ForbiddenError(val rawErrorResponse: String?) : GenericError()
    object InternalServerError : GenericError()
}
