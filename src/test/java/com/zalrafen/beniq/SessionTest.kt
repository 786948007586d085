/*
 * Robolectric tests of signing in by employer key or by web session and of signing out, checked
 * through the preference store and the screens started. The sign-in helpers come from AppTest.
 * Sign-out, whether by dialog or by a 401 answer, is checked by assertSignedOut: it expects the
 * key-entry screen started as a fresh task and the token and push user id emptied.
 */
package com.zalrafen.beniq

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.pushwoosh.inapp.PushwooshInApp
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.main.login.LoginActivity
import com.zalrafen.beniq.main.login.LoginInitActivity
import com.zalrafen.beniq.main.profile.ProfileActivity
import com.zalrafen.beniq.main.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SessionTest : AppTest() {
    private val store get() = App.appComponent.preferenceStore

    @Test
    fun startOpensSignInThenHomeOnceSignedIn() {
        // Splash opens key entry while signed out, and home once a key sign-in has stored a
        // session.
        assertTrue(next(launch<SplashActivity>()) is LoginInitActivity)
        signInWithKey()
        assertTrue(next(launch<SplashActivity>()) is HomeScreenActivity)
    }

    @Test
    fun employerKeyStoresTheSessionAndOpensHome() {
        val signIn = signInWithKey("ACME")
        assertTrue(next(signIn) is HomeScreenActivity)
        assertTrue(signIn.isFinishing)
        assertEquals("ACME", store.employerKey)
        // A key sign-in stores the test server as base URL, along with the enroll URL, white-label
        // colours and a token.
        assertEquals(server.baseUrl(), store.baseUrl)
        assertEquals("https://enroll.benefits.example/acme", store.enrollUrl)
        assertEquals("#CC3300", store.whitelabelTokens.colors["linkColor"])
        assertTrue(store.userToken.isNotEmpty())
    }

    @Test
    fun unknownEmployerKeyShowsTheErrorAndStays() {
        val signIn = launch<LoginInitActivity>()
        signIn.findViewById<android.widget.EditText>(R.id.employerKey).setText("NOPE")
        signIn.findViewById<View>(R.id.anonLoginButton).performClick()
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error using that key"))
        // A rejected key starts nothing and leaves the token empty.
        assertNull(shadowOf(signIn).nextStartedActivity)
        assertEquals("", store.userToken)
    }

    @Test
    fun webSignInSendsTheLoginCookieAndOpensHome() {
        val login = signInWithSession("ada-session")
        // Home may start only after signInWithSession has returned, so the test polls for it.
        waitUntil("home") { shadowOf(login).peekNextStartedActivity() != null }
        assertTrue(next(login) is HomeScreenActivity)
        assertEquals("ACME", store.employerKey)
    }

    @Test
    fun refusedWebSignInShowsTheErrorAndRetryReloadsTheLoginPage() {
        val login = signInWithSession("no-such-session")
        waitUntil("the error state") { login.findViewById<View>(R.id.retryButton)?.isShown == true }
        val webView = login.findViewById<WebView>(R.id.loginWebView)
        assertEquals(View.GONE, webView.visibility)
        // Loading about:blank first means the later lastLoadedUrl can only come from the retry.
        webView.loadUrl("about:blank")
        login.findViewById<Button>(R.id.retryButton).performClick()
        assertEquals("https://login.portal.example/login?returnUrl=/complete", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, webView.visibility)
    }

    @Test
    fun webSignInWithoutTheLoginCookieShowsTheError() {
        val login = launch<LoginActivity>()
        val webView = login.findViewById<WebView>(R.id.loginWebView)
        // Reaching the completion address with no login cookie set leads to the same error state.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://auth.portal.example/fully-complete")
        waitUntil("the error state") { login.findViewById<View>(R.id.retryButton)?.isShown == true }
    }

    @Test
    fun baseLoginUrlReloadsTheLoginPage() {
        val login = launch<LoginActivity>()
        val webView = login.findViewById<WebView>(R.id.loginWebView)
        webView.loadUrl("about:blank")
        // Returning true means the client took over the base login address and loaded the login
        // page with returnUrl=/complete itself.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://auth.portal.example/login"))
        assertEquals("https://login.portal.example/login?returnUrl=/complete", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun logoutAfterConfirmingClearsTheSessionAndOpensSignIn() {
        signInWithSession("ada-session")
        waitUntil("sign-in") { store.userToken.isNotEmpty() }
        openHome()
        // Opening home registers the signed-in user with the push library.
        assertEquals("u-ada", PushwooshInApp.getInstance().userId)
        val profile = launch<ProfileActivity>()
        profile.findViewById<View>(R.id.p_logout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The positive button confirms; sign-out is polled because the token clears later.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("sign-out") { store.userToken.isEmpty() }
        assertSignedOut(profile)
    }

    @Test
    fun anAnswerOf401EndsTheSession() {
        signInWithKey()
        // Once tokens are expired, home's calls answer 401, which must end the session.
        server.expireTokens()
        val home = launch<HomeScreenActivity>()
        waitUntil("sign-out") { store.userToken.isEmpty() }
        assertSignedOut(home)
    }

    private fun assertSignedOut(from: android.app.Activity) {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LoginInitActivity::class.java.name, intent.component!!.className)
        // The flags must equal exactly NEW_TASK or CLEAR_TASK, so the back stack is cleared and no
        // other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        assertTrue(from.isFinishing)
        assertEquals("", store.userToken)
        assertEquals("", PushwooshInApp.getInstance().userId)
    }
}
