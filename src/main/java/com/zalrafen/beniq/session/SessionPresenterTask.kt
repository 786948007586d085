/*
 * Wraps a single response so that an authentication error starts the presenter's unauthenticated
 * handling, while the response itself still passes downstream as a one-item Flowable.
 */
package com.zalrafen.beniq.session

import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.isAuthenticatedError
import io.reactivex.Flowable
import io.reactivex.Single

class SessionPresenterTask<V : BaseSessionViewController>(private val presenter: BaseSessionPresenter<V>) {

    fun <R> loadSessionAware(responseSingle: Single<Either<GenericError, R>>): Flowable<Either<GenericError, R>> {
        return responseSingle
                .doOnSuccess { either ->
                    if (either is Either.Error && either.error.isAuthenticatedError()) {
                        presenter.handleUnauthenticatedError()
                    }
                }
                .toFlowable()
    }
}
