@file:JvmName("ResponseKt")

package com.zalrafen.beniq.network

/**
 * Shorthand for wrapping a result in the matching Either case.
 */
fun <V> value(value: V): Either<Nothing, V> = Either.Value(value)

fun <E> error(value: E): Either<E, Nothing> = Either.Error(value)
