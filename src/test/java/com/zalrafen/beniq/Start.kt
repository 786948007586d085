package com.zalrafen.beniq

import android.view.View
import android.widget.EditText
import com.zalrafen.beniq.main.splash.SplashActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app from its launcher, as Android does, and prints what the first screen shows.
 * With -Dbeniq.employerKey=KEY it then signs in with that key and prints the next screen.
 */
class Start : AppTest() {
    @Test
    fun start() {
        val first = next(launch<SplashActivity>())
        println("${first.javaClass.simpleName}: ${visibleTexts(first)}")
        val key = System.getProperty("beniq.employerKey") ?: return
        first.findViewById<EditText>(R.id.employerKey).setText(key)
        first.findViewById<View>(R.id.anonLoginButton).performClick()
        waitUntil("sign-in") { shadowOf(first).peekNextStartedActivity() != null }
        val home = next(first)
        waitUntil("home content") { visibleTexts(home).size > 8 }
        println("${home.javaClass.simpleName}: ${visibleTexts(home)}")
    }
}
