/*
 * Styles the article-or-video screen's toolbar from the stored whitelabel tokens, on top of the
 * session handling it inherits. The base onAttach runs first. Toolbar colours are pushed only on
 * the first attach, and either colour may be null when no tokens are stored.
 */
package com.zalrafen.beniq.main.articlesvideos

import com.zalrafen.beniq.App
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.toolbarTextColor
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

class ArticleOrVideoPresenter @Inject constructor(
    sessionInteractor: BaseSessionInteractor
) : BaseSessionPresenter<ArticleOrVideoViewController>(
    sessionInteractor
) {

    override fun onAttach(view: ArticleOrVideoViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)

        // Later attaches, including recreated ones, do not call styleToolbar again.
        if (isFirstAttach) {
            view.styleToolbar(
                App.appComponent.preferenceStore.whitelabelTokens?.toolbarBgColor,
                App.appComponent.preferenceStore.whitelabelTokens?.toolbarTextColor
            )
        }
    }

}
