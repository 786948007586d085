/*
 * The two exits SplashPresenter chooses between on attach.
 */
package com.zalrafen.beniq.main.splash

import com.zalrafen.beniq.base.mvpimplementation.ViewController

interface SplashViewController : ViewController {
    fun startLoginScreen()
    fun startHomeScreen()
}
