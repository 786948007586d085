/*
 * Sets up the profile activity on its first attach only: it adds the home fragment, then styles
 * the toolbar from stored whitelabel tokens.
 */
package com.zalrafen.beniq.main.profile

import com.zalrafen.beniq.App
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.toolbarTextColor
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

class ProfilePresenter @Inject constructor(
    sessionInteractor: BaseSessionInteractor
) : BaseSessionPresenter<ProfileViewController>(sessionInteractor) {

    override fun onAttach(view: ProfileViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)

        if (isFirstAttach) {
            view.addProfileHomeFragment()

            // The tokens, or either colour, may be null; styleToolbar supplies its own fallbacks.
            view.styleToolbar(
                App.getAppComponent().preferenceStore.whitelabelTokens?.toolbarBgColor,
                App.getAppComponent().preferenceStore.whitelabelTokens?.toolbarTextColor
            )
        }
    }
}
