/*
 * Shows the splash layout with a presenter from the app component; on attach SplashPresenter calls
 * one of the two start methods.
 */
package com.zalrafen.beniq.main.splash

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.base.BaseViewControllerActivity
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.main.login.LoginInitActivity

/**
 * The launcher: hands over to sign-in or home, then closes.
 */
class SplashActivity : BaseViewControllerActivity<SplashPresenter>(), SplashViewController {

    override fun getContentLayout(): Int = R.layout.activity_splash

    override fun createPresenter(): SplashPresenter = App.getAppComponent().splashPresenter

    override fun startLoginScreen() {
        // finish drops the splash from the back stack, so Back from the next screen does not
        // return here.
        startActivity(LoginInitActivity.createStartIntent(this))
        finish()
    }

    override fun startHomeScreen() {
        startActivity(HomeScreenActivity.createStartIntent(this))
        finish()
    }
}
