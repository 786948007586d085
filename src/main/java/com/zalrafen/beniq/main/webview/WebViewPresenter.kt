/*
 * On the first attach, sets the toolbar background and text colors from the whitelabel tokens in
 * preferences. Each color is applied only when the tokens exist and hold that color, so otherwise
 * the layout's own color stays.
 */
package com.zalrafen.beniq.main.webview

import com.zalrafen.beniq.api.swagger.WhitelabelTokens
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.toolbarTextColor
import javax.inject.Inject

class WebViewPresenter @Inject constructor(
    private val preferences: PreferencesStore,
    sessionInteractor: BaseSessionInteractor
) :
    BaseSessionPresenter<WebViewViewController>(sessionInteractor) {

    override fun onAttach(view: WebViewViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        // Later attaches skip this, so the colors are not applied again.
        if (isFirstAttach) {
            setToolbarColor()
            setToolbarTitleColor()
        }
    }

    private fun setToolbarTitleColor() {
        val tokens: WhitelabelTokens? = preferences.getWhitelabelTokens()
        // If the tokens or the color are missing, the method returns before touching the view.
        val textColor = tokens?.toolbarTextColor ?: return
        view.setToolbarTextColor(textColor)
    }

    private fun setToolbarColor() {
        val tokens: WhitelabelTokens? = preferences.getWhitelabelTokens()
        val backgroundColor = tokens?.toolbarBgColor ?: return
        view.setToolbarBgColor(backgroundColor)
    }
}
