/*
 * Holds a call's success flag, data, HTTP status and error body; helpers wrap values into Either.
 */
@file:JvmName("ResponseKt")

package com.zalrafen.beniq.network

data class Response<out D>(
    val isSuccessful: Boolean,
    val data: D?,
    val httpStatusCode: Int,
    val errorResponse: String?
)

fun <V> value(value: V): Either<Nothing, V> = Either.Value(value)

fun <E> error(value: E): Either<E, Nothing> = Either.Error(value)
