/*
 * Turns profile menu taps into analytics click events plus web view pushes, and fills the header
 * from stored whitelabel tokens and the profile. Each link handler sends its event under the
 * PREFERENCES screen tag, then asks the view to push its URL with a title resource. Logout has two
 * steps: onLogoutPressed only asks the view to confirm. logoutUser, called back on confirmation,
 * records the event and hands off to the inherited handleUnauthenticatedError.
 */
package com.zalrafen.beniq.main.profile

import com.zalrafen.beniq.UrlEndpoints
import com.zalrafen.beniq.headerBgColor
import com.zalrafen.beniq.headerTextColor
import com.zalrafen.beniq.linkColor
import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.main.homescreen.HomePresenter
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter
import com.zalrafen.beniq.R
import javax.inject.Inject

class ProfileHomePresenter @Inject constructor(
    private val preferences: PreferencesStore,
    private val sessionInteractor: BaseSessionInteractor,
    private val analytics: Analytics
) : BaseSessionPresenter<ProfileHomeViewController>(sessionInteractor) {

    override fun onAttach(view: ProfileHomeViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)

        // This runs only on the first attach. Each colour falls back on its own, so tokens with
        // only a background colour still get the default text colour.
        if (isFirstAttach) {
            // Fallback header colours (ARGB) when no whitelabel tokens are stored
            val bgColor = preferences.whitelabelTokens?.headerBgColor ?: HomePresenter.DEFAULT_HEADER_BG_COLOR
            val textColor = preferences.whitelabelTokens?.headerTextColor ?: HomePresenter.DEFAULT_HEADER_TEXT_COLOR
            // A missing profile or a missing name shows "Anonymous".
            val name = preferences.profile?.name ?: "Anonymous"

            view.configureHeader(bgColor, textColor, name)
        }
    }

    fun onMyProfilePressed() {
        analytics.sendClickEvent(AnalyticsScreenTag.PREFERENCES.tag, AnalyticsLabelTags.MY_PROFILE.tag)
        view.pushWebViewFragment(UrlEndpoints.profileUrl, R.string.preferences_profile_cta)
    }

    fun onChangePasswordPressed() {
        analytics.sendClickEvent(AnalyticsScreenTag.PREFERENCES.tag, AnalyticsLabelTags.CHANGE_PASSWORD.tag)
        view.pushWebViewFragment(UrlEndpoints.forgotPasswordUrl, R.string.preferences_password_cta)
    }

    fun onUpdatePlanPressed() {
        analytics.sendClickEvent(AnalyticsScreenTag.PREFERENCES.tag, AnalyticsLabelTags.UPDATE_MY_PLAN.tag)
        view.pushWebViewFragment(UrlEndpoints.plansSelectionUrl, R.string.preferences_plan_cta)
    }

    fun onGetHelpPressed() {
        analytics.sendClickEvent(AnalyticsScreenTag.PREFERENCES.tag, AnalyticsLabelTags.HELP.tag)
        view.pushWebViewFragment(UrlEndpoints.helpUrl, R.string.preferences_gethelp)
    }

    fun onTermsPressed() {
        analytics.sendClickEvent(AnalyticsScreenTag.PREFERENCES.tag, AnalyticsLabelTags.TERMS.tag)
        view.pushWebViewFragment(UrlEndpoints.termsUrl, R.string.preferences_terms)
    }

    /**
     * The link colour may be null, and the fragment then uses its own default tint. No event is
     * sent until the user confirms.
     */
    fun onLogoutPressed() = view.showConfirmLogoutDialog(preferences.whitelabelTokens?.linkColor)

    fun logoutUser() {
        analytics.sendClickEvent(AnalyticsScreenTag.PREFERENCES.tag, AnalyticsLabelTags.LOGOUT.tag)

        // This runs after the analytics event, so the logout click is recorded first.
        handleUnauthenticatedError()
    }

}
