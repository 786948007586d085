/*
 * Screen that hosts a web page under a themed toolbar. The start intent carries a URL, an optional
 * title resource and a back-button flag. onPostCreate reads these, sets the title and adds a
 * SecureWebViewFragment for the URL. The presenter from the app component pushes toolbar colors
 * through the view-controller methods. Depending on the flag, a back press either finishes the
 * screen or first steps back through the web history.
 */
package com.zalrafen.beniq.main.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity

class WebViewActivity : BaseSessionViewControllerActivity<WebViewPresenter>(), WebViewViewController {

    companion object {
        private const val INTENT_EXTRA_URL = "intent_extra_url"
        private const val INTENT_EXTRA_TITLE = "intent_extra_title"
        private const val ALLOW_BROWSER_BACK_BUTTON = "intent_allow_browser_back_button"

        /**
         * Create an intent to start this activity with the given url
         */
        @JvmStatic
        fun createStartIntent(context: Context, url: String, @StringRes title: Int? = null, allowBrowserBackButton: Boolean? = false): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(INTENT_EXTRA_URL, url)
            title?.let { intent.putExtra(INTENT_EXTRA_TITLE, it) }
            // The flag is stored only when it is true, and onBackPressed reads a missing extra as
            // false.
            if (allowBrowserBackButton == true) { intent.putExtra(ALLOW_BROWSER_BACK_BUTTON, allowBrowserBackButton) }
            return intent
        }
    }

    override fun createPresenter(): WebViewPresenter {
        return App.appComponent.webViewPresenter
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The toolbar arrow always finishes the screen, whatever the back-button flag says.
        findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            finish()
        }

        if (intent == null) { return }
        // If no title was passed, this falls back to app_name, so the -1 check is skipped only
        // when a caller passes -1 explicitly.
        val title = intent.getIntExtra(INTENT_EXTRA_TITLE, R.string.app_name)
        if(title != -1) {
            findViewById<TextView>(R.id.toolbarText).setText(title)
        }

        val url = intent.getStringExtra(INTENT_EXTRA_URL)
        findViewById<FrameLayout>(R.id.fragment_container)?.let {
            // After recreation the fragment manager restores the existing fragment, and adding it
            // again would stack a duplicate.
            if(savedInstanceState != null) return

            val fragment: Fragment = SecureWebViewFragment.newInstance(url, null)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
        }
    }

    override fun onBackPressed() {
        if (intent == null) { return }
        // Without the flag, back closes the screen at once and ignores the page history.
        if (intent.getBooleanExtra(ALLOW_BROWSER_BACK_BUTTON, false).not()) {
            finish()
            return
        }
        // With the flag, back walks the page history and finishes only when there is nothing left
        // to go back to.
        findViewById<WebView>(R.id.webview).let { webView ->

            if(webView.canGoBack()) {
                webView.goBack()
            }
            else {
                finish()
            }
        }
    }

    override fun setToolbarBgColor(@ColorInt toolbarBgColor: Int) {
        findViewById<Toolbar>(R.id.toolbarWebView).setBackgroundColor(toolbarBgColor)
    }

    override fun setToolbarTextColor(@ColorInt toolbarTextColor: Int) {
        findViewById<TextView>(R.id.toolbarText).setTextColor(toolbarTextColor)
        findViewById<ImageView>(R.id.backArrow).setColorFilter(toolbarTextColor)
    }

    @LayoutRes
    override fun getContentLayout(): Int = R.layout.activity_web_view
}
