package com.zalrafen.beniq.main.homescreen

import com.zalrafen.beniq.linkColor
import com.zalrafen.beniq.logoImageUrl
import com.zalrafen.beniq.profileIconTintColor
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter

import javax.inject.Inject

/**
 * Coordinates between UI events of the home screen and its view: applies white label styling and switches tabs.
 */


class HomeScreenPresenter @Inject constructor(
        sessionInteractor: BaseSessionInteractor,
        private val preferencesStore: PreferencesStore,
        private val analytics:       Analytics
) : BaseSessionPresenter<HomeScreenViewController>(sessionInteractor)
{
    /**
     * White label styling is applied only on first attach, so later attaches, including after
     * recreation, do not repeat it.
     */
    override fun onAttach(view: HomeScreenViewController, isFirstAttach: Boolean, isRecreated: Boolean)
    {
        super.onAttach(view, isFirstAttach, isRecreated)

        if (isFirstAttach) {

            // Each styling step is skipped when no tokens are stored, leaving the view unchanged.
            setToolbarColor()

            // check white label profile icon tint
            preferencesStore.whitelabelTokens?.let { view.tintProfileIcon(it.profileIconTintColor) }

            // check white label logo
            preferencesStore.whitelabelTokens?.let { view.setLogoIcon(it.logoImageUrl) }

            // try to get link color
            preferencesStore.whitelabelTokens?.let { view.setBottomNavigationIconAndTextColor(it.linkColor) }
        }
    }

    /**
     * Does nothing when there are no white label tokens.
     */
    private fun setToolbarColor()
    {
        // try to get toolbar bg color
        preferencesStore.whitelabelTokens?.let { view.setToolbarBgColor(it.toolbarBgColor) }
    }

    /**
     * Home is the only tab that shows the search bar item. Every other tab hides it.
     */
    fun homeFragmentSelected()
    {
        // The navigation event is sent before the view switches fragments.
        analytics.sendNavEvent(AnalyticsScreenTag.APP.tag, AnalyticsLabelTags.HOME.tag)

        view.showSearchBarItem()
        view.showHomeFragment()
    }

    fun myPlansFragmentSelected()
    {
        analytics.sendNavEvent(AnalyticsScreenTag.APP.tag, AnalyticsLabelTags.MY_PLANS.tag)

        view.hideSearchBarItem()
        view.showMyPlansFragment()
    }

    fun contactsFragmentSelected()
    {
        analytics.sendNavEvent(AnalyticsScreenTag.APP.tag, AnalyticsLabelTags.CONTACTS.tag)

        view.hideSearchBarItem()
        view.showContactsFragment()
    }

    /**
     * Opens a separate activity, so the search bar item and the current tab are left as they are.
     */
    fun profileButtonPressed()
    {
        analytics.sendNavEvent(AnalyticsScreenTag.APP.tag, AnalyticsLabelTags.PREFERENCES.tag)

        view.showProfileActivity()
    }

    fun inboxFragmentSelected()
    {
        analytics.sendNavEvent(AnalyticsScreenTag.APP.tag, AnalyticsLabelTags.INBOX.tag)

        view.hideSearchBarItem()
        view.showInboxFragment()
    }

    fun hrFragmentSelected()
    {
        analytics.sendNavEvent(AnalyticsScreenTag.APP.tag, AnalyticsLabelTags.HR.tag)

        view.hideSearchBarItem()
        view.showHRFragment()
    }
}
