/*
 * Toolbar coloring calls for the web view screen, each taking a packed ARGB color int.
 */
package com.zalrafen.beniq.main.webview

import androidx.annotation.ColorInt
import com.zalrafen.beniq.session.BaseSessionViewController

interface WebViewViewController : BaseSessionViewController {
    fun setToolbarBgColor(@ColorInt toolbarBgColor: Int)
    fun setToolbarTextColor(@ColorInt toolbarTextColor: Int)
}
