/*
 * Loads a web page with the user's authentication cookie and reacts to where the page redirects.
 * On the first attach it sets the cookie from the stored token and then loads the URL. Load
 * callbacks toggle the loading state. A redirect to the login path goes to the base class's
 * unauthenticated handling, while the completion URL or the base URL returns the user to the
 * previous screen.
 */
package com.zalrafen.beniq.main.webview

import com.zalrafen.beniq.UrlEndpoints
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

private const val COOKIE = "Zalrafen_AuthenticationToken"
// A redirect to this path means the session is no longer authenticated
private const val LOGIN_REDIRECT_URL = "/login?returnUrl"

class SecureWebViewPresenter @Inject constructor(private val sessionInteractor: BaseSessionInteractor, private val preferences: PreferencesStore) : BaseSessionPresenter<SecureWebViewViewController>(sessionInteractor) {

    fun handleUrlArgument(url: String?) {
        // Only a first attach loads the page, so a later attach doesn't load it again.
        addTask {view: SecureWebViewViewController, isFirstAttach: Boolean, _: Boolean ->
            if (isFirstAttach) {
                url?.let{
                    // The cookie is set before the load so that the first request already carries
                    // the token.
                    view.setCookie("$COOKIE=${preferences.userToken}")
                    view.loadUrlWithParams(it)
                }
            }
        }
    }

    fun onWebPageLoadStart() {
        this.view?.showLoadingState()
    }

    fun onWebPageLoadFinish() {
        this.view?.hideLoadingState()
    }

    fun onRedirectToUrl(url: String?) {
        if(url == null) { return }

        // This is a substring match, so the login path is caught anywhere in the URL.
        if (url.contains(LOGIN_REDIRECT_URL)) {
            handleUnauthenticatedError()
        } else if(hasWorkBeenCompleted(url) || isUrlBaseURL(url)) {
            this.view?.returnToPreviousScreen()
        }
    }

    private fun hasWorkBeenCompleted(url: String): Boolean {
        return url == UrlEndpoints.gameCompletedUrl
    }

    private fun isUrlBaseURL(url: String): Boolean {
        // trimEnd drops every trailing slash, so "a/b//" compares as "a/b".
        val cleanUrl = if (url.endsWith("/")) url.trimEnd('/') else url
        return UrlEndpoints.baseURL == cleanUrl
    }
}
