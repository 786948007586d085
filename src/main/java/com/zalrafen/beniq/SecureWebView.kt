package com.zalrafen.beniq

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A web view that reads no local files or content providers: it shows only what it loads.
 */
class SecureWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.allowFileAccess = false
        settings.allowContentAccess = false
    }
}
