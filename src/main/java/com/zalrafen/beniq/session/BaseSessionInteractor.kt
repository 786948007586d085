/*
 * Ends a user session: clearSessionData wipes stored user data, cookies and the in-app messaging
 * user id, while handleUnauthenticatedError only emits a signal on sessionExpirationObservable.
 */
package com.zalrafen.beniq.session

import android.webkit.CookieManager
import com.zalrafen.beniq.data.PreferencesStore
import com.pushwoosh.inapp.PushwooshInApp
import io.reactivex.subjects.PublishSubject

open class BaseSessionInteractor(private val preferencesStore: PreferencesStore) {

    /**
     * PublishSubject is hot, so only observers subscribed at the moment of an emission receive it.
     */
    val sessionExpirationObservable = PublishSubject.create<Any>()!!

    fun clearSessionData() {
        preferencesStore.clearUserData()
        clearCookies()
        PushwooshInApp.getInstance().setUserId("")
    }

    private fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    fun handleUnauthenticatedError() {
        sessionExpirationObservable.onNext(Any())
    }
}
