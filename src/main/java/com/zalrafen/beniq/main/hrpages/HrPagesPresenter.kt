/*
 * Fills the HR pages screen from HomePresenter's shared page list, filtered when the view first
 * attaches, and adds the whitelabel header image if one is stored. Row taps return through
 * onViewHrLinkPressed and reach the view as a web load with isLanding set to false.
 */
package com.zalrafen.beniq.main.hrpages

import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.headerHomeBackgroundImage
import com.zalrafen.beniq.main.homescreen.HomePresenter
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

class HrPagesPresenter @Inject constructor(
    private val sessionInteractor: BaseSessionInteractor,
    private val preferences: PreferencesStore
) : BaseSessionPresenter<HRPagesViewController>(sessionInteractor) {

    override fun onAttach(view: HRPagesViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view,isFirstAttach, isRecreated)
        // Later attaches skip this, so the list and header are built once for each presenter.
        if (isFirstAttach) {
            loadHrPages()
        }
    }

    private fun loadHrPages() {
        // Keep only pages with a URL that are not shown elsewhere in the app
        val hrPages = HomePresenter.hrPages.filter {
            // A page with a null url is dropped too: the null-safe startsWith yields null, which
            // is not equal to false.
            it.title != "Financial Wellness" && it.title != "My HR" && it.title !=
                    "Get Help" && it.title != "COVID-19 Resources" && it.url?.startsWith(
                "/financial-wellness"
            ) == false && it.url?.startsWith("/hr-page") == false
        }
        view.displayHrPagesInScrollView(hrPages)
        // When the tokens or the image are null, the header is left as it is.
        val url = preferences.whitelabelTokens?.headerHomeBackgroundImage
        url?.let {
            view.updateHeaderImage(it)
        }
    }

    fun onViewHrLinkPressed(urlString: String) {
        view.loadWeb(urlString, false)

        }
    }
