/*
 * Lists the operations the home screen presenter drives on its view: tab switching paired with
 * showing or hiding the search bar, and white label styling applied on first attach.
 */
package com.zalrafen.beniq.main.homescreen

import com.zalrafen.beniq.data.HomeContent
import com.zalrafen.beniq.session.BaseSessionViewController

/**
 * The View Controller interface. Defines all the methods that a ViewController must provide.
 */


interface HomeScreenViewController: BaseSessionViewController
{
    fun hideSearchBarItem()
    fun showSearchBarItem()
    fun showHomeFragment()
    fun showHRFragment()
    fun showProfileActivity()
    fun showMyPlansFragment()
    fun showContactsFragment()
    fun showInboxFragment()
    fun displayHomeContent(value: HomeContent)
    fun disableHrTab()
    fun enableHrTab()
    fun selectPlansTab()
    fun selectInboxTab()
    // Colour arguments here are Ints taken from the stored white label tokens, and each styling
    // call is skipped when no tokens exist.
    fun tintProfileIcon(profileIconTintColor: Int)
    fun setLogoIcon(logoImageUrl: String)
    fun setToolbarBgColor(toolbarBgColor: Int)
    fun setBottomNavigationIconAndTextColor(linkColor: Int)
}
