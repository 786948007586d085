package com.zalrafen.beniq

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.main.login.LoginActivity
import com.zalrafen.beniq.main.login.LoginInitActivity
import com.zalrafen.beniq.main.webview.WebViewActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.network.MBLClient
import kotlinx.android.synthetic.main.login_init.anonLoginButton
import kotlinx.android.synthetic.main.login_init.employerKey
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration

/**
 * Runs the app under Robolectric against the stand-in backend, started on this machine, with
 * sign-in pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer(Paths.get("stubs/backend/data.json")).start()
            System.setProperty(MBLClient.LOGIN_HOST_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        /**
         * Lets the main thread run until [condition] holds, while the server answers.
         */
        fun waitUntil(what: String, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (condition()) return
                Thread.sleep(10)
            }
            fail("Timed out waiting for $what")
        }

        inline fun <reified A : Activity> launch(intent: Intent? = null): A =
            Robolectric.buildActivity(A::class.java, intent).setup().get()

        /**
         * Opens the screen that [from] started, as Android would.
         */
        fun next(from: Activity): Activity {
            val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(type, intent).setup().get()
        }

        /**
         * Signs in on the sign-in screen with an employer key and waits for the home screen to be
         * started.
         */
        fun signInWithKey(key: String = "ACME"): LoginInitActivity {
            val signIn = launch<LoginInitActivity>()
            forgetStartedActivities()
            signIn.employerKey.setText(key)
            signIn.anonLoginButton.performClick()
            waitUntil("the key's token") { shadowOf(signIn).peekNextStartedActivity() != null }
            return signIn
        }

        /**
         * Signs in on the web sign-in page as the user whose session cookie the page left.
         */
        fun signInWithSession(session: String): LoginActivity {
            val login = launch<LoginActivity>()
            forgetStartedActivities()
            CookieManager.getInstance().setCookie(LOGIN_ORIGIN, "ExternalCookie=$session")
            val webView = login.findViewById<WebView>(R.id.loginWebView)
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://auth.portal.example/fully-complete")
            waitUntil("the token answer") {
                shadowOf(login).peekNextStartedActivity() != null || login.findViewById<View>(R.id.retryButton) != null
            }
            return login
        }

        /**
         * Opens the home screen and waits until its content has loaded.
         */
        fun openHome(): HomeScreenActivity {
            val store = App.appComponent.preferenceStore
            store.saveProfile(com.zalrafen.beniq.api.swagger.Profile())
            val home = launch<HomeScreenActivity>()
            waitUntil("home content") {
                store.profile.userId != null && home.findViewById<View>(R.id.content_scrollview).visibility == View.VISIBLE
            }
            return home
        }

        /**
         * The row at [position] of a list, once it has been laid out.
         */
        fun row(list: RecyclerView, position: Int): View {
            list.scrollToPosition(position)
            waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        fun tapRow(list: RecyclerView, position: Int) {
            row(list, position).performClick()
        }

        /**
         * Opens a screen with the backend out of reach, which must show the error state; then,
         * with the backend back, retry must load what [loaded] looks for.
         */
        fun <A : Activity> failThenRetry(open: () -> A, loaded: (A) -> Boolean): A {
            val store = App.appComponent.preferenceStore
            store.saveBaseUrl("http://127.0.0.1:9")
            val screen = open()
            waitUntil("the error state") { screen.findViewById<View>(R.id.retryButton)?.isShown == true }
            store.saveBaseUrl(server.baseUrl())
            screen.findViewById<View>(R.id.retryButton).performClick()
            waitUntil("the content") { loaded(screen) }
            assertFalse(screen.findViewById<View>(R.id.retryButton).isShown)
            return screen
        }

        /**
         * The page that [screen] shows in its web view, once it shows one.
         */
        fun pageUrl(screen: Activity): String? {
            waitUntil("the page") { screen.findViewById<WebView>(R.id.webview) != null }
            return shadowOf(screen.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        }

        /**
         * The URL of the web view screen that [from] started last.
         */
        fun startedWebViewUrl(from: Activity): String? {
            val intent = shadowOf(from).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            return intent.getStringExtra("intent_extra_url")
        }

        /**
         * Runs [block] while the backend's answers to the calls whose path ends in [path] come late.
         */
        fun slowAnswers(path: String, block: () -> Unit) {
            val client = MBLClient.getRetrofit().callFactory() as OkHttpClient
            MBLClient.TokenClient = client.newBuilder().addInterceptor { chain ->
                if (chain.request().url.encodedPath.endsWith(path)) Thread.sleep(300)
                chain.proceed(chain.request())
            }.build()
            try {
                block()
            } finally {
                MBLClient.TokenClient = client
            }
        }

        fun forgetStartedActivities() {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            while (app.nextStartedActivity != null) continue
        }

        const val LOGIN_ORIGIN = "https://auth.portal.example/login?returnUrl=/complete"

        /**
         * The texts a user sees on the activity's screen, top to bottom.
         */
        fun visibleTexts(activity: Activity): List<String> {
            val texts = mutableListOf<String>()
            fun walk(view: View) {
                if (!view.isShown) return
                if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
                if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
            }
            walk(activity.window.decorView)
            return texts
        }
    }
}
