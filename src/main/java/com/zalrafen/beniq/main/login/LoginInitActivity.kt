/*
 * Shows the first login screen, which offers either a move to the full sign-in screen or an
 * anonymous login with a typed employer key. An anonymous login fades in a progress view and calls
 * MBLClient.loginAnonymously. When the response is successful and has a body, the token, employer
 * key, white-label tokens, base URL and enroll URL go to the app's preference store. It then sends
 * a login-success analytics event, opens the home screen and finishes itself. On a failure the
 * progress view is hidden and a long toast is shown.
 */
package com.zalrafen.beniq.main.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalrafen.beniq.Animations
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.analytics.AnalyticsActionTag
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.data.TokenResponse
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.network.MBLClient

import kotlinx.android.synthetic.main.login_init.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginInitActivity : AppCompatActivity() {
    /**
     * Log tag shared by both failure paths of the anonymous login.
     */
    val TAG = "LoginInitActivity"

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_init)

        loginButton.setOnClickListener {
            onShowSignUpClicked()
        }

        anonLoginButton.setOnClickListener {
            loginAnonymously(employerKey.text.toString())
        }

        // Pressing the keyboard's Go action in the key field starts the same anonymous login as
        // the button. Returning true marks that action as consumed; any other action id returns
        // false, so the system handles it as usual.
        employerKey.setOnEditorActionListener { v, id, event ->
            when (id) {
                EditorInfo.IME_ACTION_GO -> {
                    loginAnonymously(employerKey.text.toString())
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The key is passed exactly as typed, with no trimming or empty check here. The progress view
     * fades in over 200 ms before the request and fades out first thing in both callbacks.
     */
    private fun loginAnonymously(employerKey: String) {
        Animations.animateView(progressView, View.VISIBLE, 1.0f, 200)

        MBLClient.loginAnonymously(employerKey, object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                Animations.animateView(progressView, View.GONE, 0.0f, 200)
                Log.e(TAG, "Login failed on server: ", t)
                Toast.makeText(baseContext, "Error using that key. Check your internet connection and try again.", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                Animations.animateView(progressView, View.GONE, 0.0f, 200)
                // An HTTP error status and a successful response without a body both fall into the
                // else branch, which shows the same toast as a network failure.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let { result ->
                        App.getAppComponent().preferenceStore.apply {
                            saveUserToken(result.token)
                            saveEmployerKey(result.employerKey)
                            saveWhiteLabelTokens(result.whitelabelTokens)
                            saveBaseUrl(result.baseUrl)
                            saveEnrollUrl(result.enrollUrl)
                        }.also {
                            App.getAppComponent().analytics.sendEvent(
                                    AnalyticsScreenTag.LOGIN.tag,
                                    AnalyticsActionTag.LOGIN_REQUEST.tag,
                                    AnalyticsLabelTags.SUCCESS.tag)
                        }
                        startActivity(HomeScreenActivity.createStartIntent(this@LoginInitActivity))
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        // Finishing removes this screen from the back stack, so Back from the home
                        // screen does not return to key entry.
                        finish()
                    }
                } else {
                    Log.e(TAG, "Error logging in to MBL server")
                    Toast.makeText(baseContext, "Error using that key. Check your internet connection and try again.", Toast.LENGTH_LONG).show()
                }

            }
        })
    }

    /**
     * Replaces this screen with LoginActivity using a fade transition, then finishes so this
     * screen is not kept underneath.
     */
    fun onShowSignUpClicked() {
        startActivity(LoginActivity.createStartIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    companion object {
        fun createStartIntent(context: Context): Intent {
            return Intent(context, LoginInitActivity::class.java)
        }
    }
}
