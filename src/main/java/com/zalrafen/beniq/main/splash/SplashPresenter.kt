package com.zalrafen.beniq.main.splash

import com.zalrafen.beniq.base.BasePresenter
import com.zalrafen.beniq.data.PreferencesStore
import javax.inject.Inject

/**
 * The start: a stored user token goes straight home, anything else to sign-in.
 */
class SplashPresenter @Inject constructor(private val preferencesStore: PreferencesStore) :
    BasePresenter<SplashViewController>() {

    override fun onAttach(view: SplashViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        if (preferencesStore.userToken.isNullOrEmpty()) {
            view.startLoginScreen()
        } else {
            view.startHomeScreen()
        }
    }
}
