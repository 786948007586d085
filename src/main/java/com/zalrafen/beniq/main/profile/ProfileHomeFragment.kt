/*
 * Shows the profile menu list and forwards each tap to ProfileHomePresenter, which replies through
 * ProfileHomeViewController. Which rows appear depends on the stored profile, read on each view
 * creation, and the header is filled by configureHeader when the presenter asks. Link rows end in
 * the hosting activity's pushWebViewFragment. Logout goes through a confirmation dialog whose
 * positive button calls presenter.logoutUser.
 */
package com.zalrafen.beniq.main.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.session.BaseSessionViewControllerFragment
import com.zalrafen.beniq.utils.DialogUtils
import com.zalrafen.beniq.utils.userIsAnonymous

class ProfileHomeFragment : BaseSessionViewControllerFragment<ProfileHomePresenter>(), ProfileHomeViewController {

    override fun getContentLayoutId() = R.layout.fragment_profile_home

    override fun createPresenter(): ProfileHomePresenter {
        return App.getAppComponent().profileHomePresenter
    }

    /**
     * This runs again when the back stack pops a web view, putting the menu title back over the
     * one pushWebViewFragment set.
     */
    override fun onResume() {
        super.onResume()

        (activity as? AppCompatActivity)
            ?.run {
                this.supportActionBar?.title = getString(R.string.preferences_header)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The profile is read at each view creation, so returning from a web view reflects the
        // current profile.
        val profile = App.getAppComponent().preferenceStore.profile

        // Account rows need a named, non-anonymous profile. A null profile or a null name falls to
        // the else branch, which hides those rows and uses the anonymous logout label.
        if (profile?.name != null && !profile.userIsAnonymous()) {
            requireView().findViewById<TextView>(R.id.p_my_profile).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.p_change_password).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.p_update_plan).visibility = View.VISIBLE

            // Listeners are set only in this branch, so hidden rows get none.
            requireView().findViewById<TextView>(R.id.p_my_profile).setOnClickListener { presenter.onMyProfilePressed() }
            requireView().findViewById<TextView>(R.id.p_change_password).setOnClickListener { presenter.onChangePasswordPressed() }
            requireView().findViewById<TextView>(R.id.p_update_plan).setOnClickListener { presenter.onUpdatePlanPressed() }

            requireView().findViewById<TextView>(R.id.p_logout).text = getString(R.string.preferences_logout_cta)
        } else {
            requireView().findViewById<TextView>(R.id.p_logout).text = getString(R.string.preferences_logout_cta_anonymous)

            requireView().findViewById<TextView>(R.id.p_my_profile).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.p_change_password).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.p_update_plan).visibility = View.GONE
        }

        // Help, terms and logout are wired for every user.
        requireView().findViewById<TextView>(R.id.p_get_help).setOnClickListener { presenter.onGetHelpPressed() }
        requireView().findViewById<TextView>(R.id.p_terms).setOnClickListener { presenter.onTermsPressed() }
        requireView().findViewById<TextView>(R.id.p_logout).setOnClickListener { presenter.onLogoutPressed() }
    }

    override fun configureHeader(bgColor: Int, textColor: Int, name: String) {

        requireView().findViewById<TextView>(R.id.hero_text).setBackgroundColor(bgColor)
        requireView().findViewById<TextView>(R.id.hero_text).setTextColor(textColor)
        requireView().findViewById<TextView>(R.id.hero_text).text = name
    }

    /**
     * This delegates to the host activity; the cast throws ClassCastException if the activity does
     * not implement ProfileViewController.
     */
    override fun pushWebViewFragment(url: String, titleResId: Int) = (activity as ProfileViewController).pushWebViewFragment(url, titleResId)

    /**
     * Nothing happens while the fragment has no context. With no stored profile, logout runs at
     * once with no dialog. Otherwise the anonymous and signed-in branches build the same dialog
     * with different strings. It is tinted with linkColor, or azul when that is null, and only the
     * positive button has a listener.
     */
    override fun showConfirmLogoutDialog(linkColor: Int?) {
        context?.run {
            // Logout, and its analytics event, happen only when the positive button is pressed.
            val confirmListener = DialogInterface.OnClickListener { _, _ ->
                presenter.logoutUser()
            }

            val profile = App.getAppComponent().preferenceStore.profile

            if (profile != null) {

                if (profile.userIsAnonymous()) {

                    val message = getString(R.string.logout_confirm_anonymous)
                    val tint =  linkColor ?: ContextCompat.getColor(this, R.color.azul)
                    val positiveCta = getString(R.string.logout_confirm_yes_cta_anonymous)
                    val negativeCta = getString(R.string.logout_confirm_no_cta_anonymous)

                    DialogUtils.createActionDialog(
                        this,
                        null,
                        message,
                        tint,
                        positiveCta,
                        negativeCta,
                        confirmListener,
                        null
                    )
                } else {

                    val message = getString(R.string.logout_confirm)
                    val tint =  linkColor ?: ContextCompat.getColor(this, R.color.azul)
                    val positiveCta = getString(R.string.logout_confirm_yes_cta)
                    val negativeCta = getString(R.string.logout_confirm_no_cta)

                    DialogUtils.createActionDialog(
                        this,
                        null,
                        message,
                        tint,
                        positiveCta,
                        negativeCta,
                        confirmListener,
                        null
                    )
                }
            } else {
                presenter.logoutUser()
            }
        }
    }
}
