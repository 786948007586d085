/*
 * Hosts the profile screen, driven by ProfilePresenter through ProfileViewController. On first
 * attach the presenter styles the toolbar and adds the home list. ProfileHomeFragment then
 * forwards link taps to pushWebViewFragment, which stacks a SecureWebViewFragment over that list.
 */
package com.zalrafen.beniq.main.profile

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.main.webview.SecureWebViewFragment
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity

class ProfileActivity : BaseSessionViewControllerActivity<ProfilePresenter>(), ProfileViewController {

    companion object {
        @JvmStatic
        fun createStartIntent(context: Context) = Intent(context, ProfileActivity::class.java)
    }

    override fun createPresenter() = App.getAppComponent().profilePresenter

    override fun getContentLayout() = R.layout.activity_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before any supportActionBar use; until then those ?. calls do nothing.
        setSupportActionBar(findViewById(R.id.profile_toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Up acts as back: it pops a pushed web view or leaves the screen, and returning true marks
     * the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean = onBackPressed().let { true }

    override fun styleToolbar(toolbarBgColor: Int?, toolbarTextColor: Int?) {

        // Null colours fall back to white text on a black bar, and the text colour also tints the
        // up arrow.
        val textColor = toolbarTextColor ?: ContextCompat.getColor(this, R.color.white)

        findViewById<Toolbar>(R.id.profile_toolbar).setBackgroundColor(toolbarBgColor ?: ContextCompat.getColor(this, R.color.black))
        findViewById<Toolbar>(R.id.profile_toolbar).setTitleTextColor(textColor)

        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_button)
        upArrow?.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    /**
     * This adds no back stack entry, so back from the home list leaves the activity.
     */
    override fun addProfileHomeFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, ProfileHomeFragment())
            .commit()
    }

    /**
     * Back restores the home list, whose onResume resets the title set below.
     */
    override fun pushWebViewFragment(url: String, titleResId: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SecureWebViewFragment.newInstance(url))
            .addToBackStack(null)
            .commit()

        supportActionBar?.title = getString(titleResId)
    }
}
