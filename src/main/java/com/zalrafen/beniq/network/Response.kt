package com.zalrafen.beniq.network

/**
 * data may be null even when isSuccessful is true. errorResponse holds the raw error body.
 */
data class Response<out D>(
    val isSuccessful: Boolean,
    val data: D?,
    val httpStatusCode: Int,
    val errorResponse: String?
)
