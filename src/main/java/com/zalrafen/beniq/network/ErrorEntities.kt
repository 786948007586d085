/*
 * Treats SSL, unauthorized and forbidden errors as authentication failures.
 */
package com.zalrafen.beniq.network

fun GenericError.isAuthenticatedError(): Boolean = this is GenericError.SSLError ||
        this is GenericError.UnAuthorizedError ||
        this is GenericError.ForbiddenError
