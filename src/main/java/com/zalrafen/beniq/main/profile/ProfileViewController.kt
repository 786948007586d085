/*
 * Operations ProfilePresenter calls on the profile activity: toolbar styling with nullable
 * colours, adding the home fragment, and pushing a titled web view.
 */
package com.zalrafen.beniq.main.profile

import com.zalrafen.beniq.session.BaseSessionViewController

interface ProfileViewController : BaseSessionViewController {

    fun styleToolbar(toolbarBgColor: Int?, toolbarTextColor: Int?)

    fun addProfileHomeFragment()

    fun pushWebViewFragment(url: String, titleResId: Int)
}
