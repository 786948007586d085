package com.zalrafen.beniq.network

/**
 * Useful to indicate a value [V] or Error [E] that might occur
 */
sealed class Either<out E, out V> {
    /**
     * Each case fixes the other type argument to Nothing, leaving one payload.
     */
    data class Error<E>(val error: E) : Either<E, Nothing>()
    data class Value<V>(val value: V) : Either<Nothing, V>()
}
