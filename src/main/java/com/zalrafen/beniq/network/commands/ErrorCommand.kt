/*
 * Contract for commands that emit either a GenericError or the data, which BaseErrorCommand
 * implements.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import io.reactivex.Single

interface ErrorCommand<D> {
    fun execute(): Single<Either<GenericError, D>>
}
