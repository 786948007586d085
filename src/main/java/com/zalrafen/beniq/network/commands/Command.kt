/*
 * Contract for commands that emit the raw Response, with status and body, before any error
 * mapping.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.network.Response
import io.reactivex.Single

interface Command<D> {
    fun execute(): Single<Response<D>>
}
