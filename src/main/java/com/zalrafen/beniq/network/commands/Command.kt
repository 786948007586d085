package com.zalrafen.beniq.network.commands

import io.reactivex.Single

/**
 * Emits the wrapped raw response rather than a GenericError mapping.
 */
interface Command<D> {
    fun execute(): Single<com.zalrafen.beniq.network.Response<D>>
}
