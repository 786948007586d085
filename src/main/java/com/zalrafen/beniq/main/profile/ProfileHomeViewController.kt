/*
 * Lets ProfileHomePresenter drive the profile menu fragment: fill the header, open a web page with
 * a title, and confirm logout.
 */
package com.zalrafen.beniq.main.profile

import com.zalrafen.beniq.session.BaseSessionViewController

interface ProfileHomeViewController : BaseSessionViewController {

    fun configureHeader(bgColor: Int, textColor: Int, name: String)

    fun pushWebViewFragment(url: String, titleResId: Int)

    fun showConfirmLogoutDialog(linkColor: Int?)
}
