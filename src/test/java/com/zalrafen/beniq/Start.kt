package com.zalrafen.beniq

import android.widget.EditText
import com.zalrafen.beniq.main.splash.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app from its launcher, as Android does, and prints what the first screen shows.
 * With -Dbeniq.employerKey=KEY it then signs in with that key and prints the next screen.
 */
class Start : AppTest() {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var screen = Robolectric.buildActivity(Class.forName(shadowOf(splash).nextStartedActivity.component!!.className)
            .asSubclass(android.app.Activity::class.java)).setup().get()
        println("${screen.javaClass.simpleName}: ${visibleTexts(screen)}")
        val key = System.getProperty("beniq.employerKey") ?: return
        screen.findViewById<EditText>(R.id.employerKey).setText(key)
        screen.findViewById<android.view.View>(R.id.anonLoginButton).performClick()
        waitUntil("sign-in") { shadowOf(screen).nextStartedActivity?.also { next ->
            val home = Robolectric.buildActivity(Class.forName(next.component!!.className)
                .asSubclass(android.app.Activity::class.java), next).setup().get()
            waitUntil("home content") { visibleTexts(home).size > 8 }
            screen = home
        } != null }
        println("${screen.javaClass.simpleName}: ${visibleTexts(screen)}")
    }
}
