/*
 * Drives a web-based login screen through LoginViewController. On attach it loads the portal login
 * page in the view, and requestToken exchanges a cookie string for a token through
 * MBLClient.login. A successful response with a body is saved field by field in PreferencesStore.
 * Then, through executeIfAvailable, the progress and error UI are hidden, a login-success
 * analytics event is sent and the view redirects home. Any failed or empty response switches the
 * view to its error state; retryLoadingWebview clears that state and loads the login page again.
 */
package com.zalrafen.beniq.main.login

import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsActionTag
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.base.BasePresenter
import com.zalrafen.beniq.base.mvpimplementation.Presenter
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.data.TokenResponse
import com.zalrafen.beniq.network.MBLClient
import com.pushwoosh.inapp.PushwooshInApp

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenter @Inject constructor(
        private val loginInteractor: LoginInteractor,
        private val preferencesStore: PreferencesStore,
        private val analytics: Analytics
) : BasePresenter<LoginViewController>() {
    override fun onAttach(view: LoginViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        view.loadUrl("https://login.portal.example/login?returnUrl=/complete")
        // This runs on every attach, not only the first, so the SDK user id is set again after the
        // view is recreated.
        PushwooshInApp.getInstance().setUserId("")
    }

    /**
     * Loads the same page as onAttach, but leaves the progress and error UI alone and calls the
     * view directly instead of through executeIfAvailable.
     */
    fun onBaseLoginUrlDetected() {
        view.loadUrl("https://login.portal.example/login?returnUrl=/complete")
    }

    /**
     * A transport failure, a non-2xx status and an empty body all end in onErrorOccurred, so the
     * view cannot tell these cases apart.
     */
    fun requestToken(cookies: String) {
        MBLClient.login(cookies, object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                onErrorOccurred()
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        handleTokenSuccess(it)
                    }
                } else {
                    onErrorOccurred()
                }

            }
        })
    }

    /**
     * The store writes happen at once, whether or not a view is attached; only the UI steps, the
     * analytics event and the redirect go through executeIfAvailable.
     */
    private fun handleTokenSuccess(tokenResponse: TokenResponse) {
        preferencesStore.apply {
            saveUserToken(tokenResponse.token)
            saveEmployerKey(tokenResponse.employerKey)
            saveWhiteLabelTokens(tokenResponse.whitelabelTokens)
            saveBaseUrl(tokenResponse.baseUrl)
            saveEnrollUrl(tokenResponse.enrollUrl)
        }.also {
            executeIfAvailable(object : Presenter.Task<LoginViewController> {
                override fun execute(controller: LoginViewController) {
                    view.hideProgressBar()
                    view.hideErrorState()
                    analytics.sendEvent(AnalyticsScreenTag.LOGIN.tag,
                            AnalyticsActionTag.LOGIN_REQUEST.tag,
                            AnalyticsLabelTags.SUCCESS.tag)
                    view.redirectToHome()
                }
            })
        }
    }

    /**
     * Every login failure goes through here, so the error UI is applied only by way of
     * executeIfAvailable.
     */
    private fun onErrorOccurred() {
        executeIfAvailable(object : Presenter.Task<LoginViewController> {
            override fun execute(controller: LoginViewController) {
                handleErrorState()
            }
        })
    }

    /**
     * The web view is hidden along with the progress bar, so the error state replaces the page
     * rather than sitting over it.
     */
    private fun handleErrorState() {
        view.apply {
            hideProgressBar()
            hideWebView()
            showErrorState()
        }
    }

    /**
     * Reverses the error display and shows progress before the reload, so the user sees loading
     * rather than the old error.
     */
    fun retryLoadingWebview() {
        executeIfAvailable(object : Presenter.Task<LoginViewController> {
            override fun execute(controller: LoginViewController) {
                view.apply {
                    hideErrorState()
                    showProgressBar()
                    loadUrl("https://login.portal.example/login?returnUrl=/complete")
                }
            }
        })
    }
}
