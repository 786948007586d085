package com.zalrafen.beniq.main.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.session.BaseSessionViewControllerFragment

private const val ARG_URL = "arg_url"
private const val ARG_HEADERS = "arg_headers"

/**
 * Shows a page of the benefits site signed in with the user's token cookie. A page that asks for
 * the login ends the session; one that comes back to the site's start closes this page.
 */
class SecureWebViewFragment : BaseSessionViewControllerFragment<SecureWebViewPresenter>(), SecureWebViewViewController {

    /** Shown over the search results: done removes it instead of leaving the screen. */
    var searchWebView = false

    /** Shown over the HR pages: done removes it instead of leaving the screen. */
    var hrWebView = false

    override fun getContentLayoutId(): Int = R.layout.fragment_secure_webview

    override fun createPresenter(): SecureWebViewPresenter = App.getAppComponent().secureWebViewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.handleUrlArgument(arguments?.getString(ARG_URL))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = requireViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = presenter.onWebPageLoadStart()

            override fun onPageFinished(view: WebView, url: String?) = presenter.onWebPageLoadFinish()

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                presenter.onRedirectToUrl(url)
                return false
            }
        }
    }

    override fun loadUrlWithParams(url: String) {
        @Suppress("UNCHECKED_CAST")
        val headers = arguments?.getSerializable(ARG_HEADERS) as? HashMap<String, String>
        requireViewById<WebView>(R.id.webview).loadUrl(url, headers ?: emptyMap())
    }

    override fun setCookie(cookieVal: String) {
        CookieManager.getInstance().setCookie(App.getAppComponent().preferenceStore.baseUrl, cookieVal)
    }

    override fun showLoadingState() {
        requireViewById<View>(R.id.webviewProgressBar).visibility = View.VISIBLE
    }

    override fun hideLoadingState() {
        requireViewById<View>(R.id.webviewProgressBar).visibility = View.GONE
    }

    override fun returnToPreviousScreen() {
        if (searchWebView || hrWebView) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        } else {
            activity?.onBackPressed()
        }
    }

    companion object {
        /**
         * Opens [url], sending [headers] with it.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String?, headers: HashMap<String, String>? = null) = SecureWebViewFragment().apply {
            arguments = bundleOf(ARG_URL to url, ARG_HEADERS to headers)
        }
    }
}
