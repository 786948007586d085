/*
 * Calls the secure web view presenter makes on its screen: set the cookie, load a URL, show or
 * hide loading, and go back.
 */
package com.zalrafen.beniq.main.webview

import com.zalrafen.beniq.session.BaseSessionViewController

interface SecureWebViewViewController : BaseSessionViewController {
    fun loadUrlWithParams(url: String)
    fun setCookie(cookieVal: String)
    fun showLoadingState()
    fun hideLoadingState()
    fun returnToPreviousScreen()
}
