/*
 * Hosts the HR pages screen, with its presenter taken from the app component. The presenter hands
 * this fragment a filtered page list, which it shows as a vertical list, and each row tap goes
 * back to the presenter. When the presenter asks for a page, a link that starts with a slash is
 * made absolute, then opened in a SecureWebViewFragment. That fragment is added on top of this
 * screen in the activity's fragment container. The header banner is loaded from a URL the
 * presenter supplies.
 */
package com.zalrafen.beniq.main.hrpages

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.HrPagesContent
import com.zalrafen.beniq.main.webview.SecureWebViewFragment
import com.zalrafen.beniq.session.BaseSessionViewControllerFragment
import com.zalrafen.beniq.utils.loadUrl

class HrPagesFragment : BaseSessionViewControllerFragment<HrPagesPresenter>(), HRPagesViewController {

    companion object {
        @JvmStatic
        fun newInstance(): HrPagesFragment = HrPagesFragment()
    }

    override fun displayHrPagesInScrollView(hrpages: List<HrPagesContent>) {

        val mLayoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // A row tap passes its URL to the presenter, which calls loadWeb back on this fragment.
        val linksAdapter = HrPagesRecyclerViewAdapter(hrpages) { presenter.onViewHrLinkPressed(it)}

        // The view must already exist here: requireView throws if the layout has not been created.
        requireView().findViewById<RecyclerView>(R.id.hr_recycle_view).adapter = linksAdapter
        requireView().findViewById<RecyclerView>(R.id.hr_recycle_view).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.hr_recycle_view).setHasFixedSize(true)
        }

    override fun updateHeaderImage(urlString: String) {
        requireView().findViewById<ImageView>(R.id.hrPageBanner).loadUrl(urlString)
    }

    override fun loadWeb(urlString: String, isLanding: Boolean) {
        val fragment = SecureWebViewFragment.newInstance(getFullUrlString(urlString))
        fragment.hrWebView = true
        // Adding rather than replacing keeps this fragment under the web page, using the same tag
        // as replaceFragment.
        addFragment(fragment)
    }

    override fun createPresenter(): HrPagesPresenter {
        return App.getAppComponent().hrPagesPresenter
    }



    fun replaceFragment(selectedFragment: Fragment) {
        fragmentManager?.beginTransaction()?.replace(
            com.zalrafen.mybenefitslife.R.id.fragment_container,
            selectedFragment,
            "HR_PAGES_WEBVIEW_TAG"
        )?.commit()
    }
    fun addFragment(selectedFragment: Fragment) {
        // If the fragment is detached, fragmentManager is null and the safe calls turn this into a
        // no-op.
        fragmentManager?.beginTransaction()?.add(
            com.zalrafen.mybenefitslife.R.id.fragment_container,
            selectedFragment,
            "HR_PAGES_WEBVIEW_TAG"
        )?.commit()
    }

    // Relative paths are resolved against the stored base URL
    private fun getFullUrlString(url: String): String {
        // For example, "/benefits" becomes the stored base URL followed by "/benefits", while
        // "benefits" is returned unchanged.
        val urlToLoad = if (url.startsWith("/")) {
            App.getAppComponent().preferenceStore.baseUrl + url
        } else url
        return urlToLoad
    }


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_hr_scrollview
    }

}
