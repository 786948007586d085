/*
 * Base presenter that ends the session and opens the login screen when its interactor signals
 * session expiration. Each attach subscribes an observer to the interactor's subject and each
 * detach disposes it, so signals reach this presenter only while a view is attached. Requests
 * wrapped with loadSessionAware report authentication errors through handleUnauthenticatedError,
 * and the signal goes to every attached presenter that shares the same interactor.
 */
package com.zalrafen.beniq.session

import com.zalrafen.beniq.base.BasePresenter
import com.zalrafen.beniq.base.mvpimplementation.Presenter
import com.zalrafen.beniq.base.mvpimplementation.ViewController
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.observers.DisposableObserver

abstract class BaseSessionPresenter<V : BaseSessionViewController>(private val sessionInteractor: BaseSessionInteractor) : BasePresenter<V>() {

    private var sessionExpirationObserver = DisposableSessionExpirationObserver()

    override fun onAttach(view: V, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        // A disposed DisposableObserver cannot be subscribed again, so a fresh one is created
        // after a detach.
        if (sessionExpirationObserver.isDisposed) {
            sessionExpirationObserver = DisposableSessionExpirationObserver()
        }
        sessionInteractor.sessionExpirationObservable.doOnError {
            onSessionExpiration()
        }.subscribe(sessionExpirationObserver)
    }

    override fun onDetach(view: V) {
        super.onDetach(view)
        sessionExpirationObserver.dispose()
    }

    fun handleUnauthenticatedError() {
        sessionInteractor.handleUnauthenticatedError()
    }

    /**
     * Session data is cleared at once; navigation is handed to executeWhenAvailable as a task that
     * casts the controller to BaseSessionViewController.
     */
    fun onSessionExpiration() {
        sessionInteractor.clearSessionData()
        executeWhenAvailable(object : Presenter.OnAttachQueueTask<ViewController> {
            override fun onAttach(controller: ViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
                val navView = controller as BaseSessionViewController
                navView.startLoginScreen()
            }
        })
    }

    private inner class DisposableSessionExpirationObserver : DisposableObserver<Any>() {
        override fun onNext(o: Any) {
            onSessionExpiration()
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    fun <R> loadSessionAware(responseSingle: Single<Either<GenericError, R>>): Flowable<Either<GenericError, R>> {
        return SessionPresenterTask(this).loadSessionAware(responseSingle)
    }

}
