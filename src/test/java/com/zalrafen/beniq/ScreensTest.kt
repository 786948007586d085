/*
 * Robolectric tests that drive the home, profile, articles-and-videos and web-page screens against
 * the test server and check what each shows and where taps lead. Every test but the adapter one
 * signs in first through an AppTest helper. It then launches a screen, acts on its views and polls
 * with waitUntil for results that arrive later. Expected addresses are built from the server's
 * base URL, and pages opened from a screen must be gone from the layout after back or up.
 */
package com.zalrafen.beniq

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalrafen.beniq.data.ArticleOrVideoSharedProperties
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoActivity
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoRecyclerViewAdapter
import com.zalrafen.beniq.main.profile.ProfileActivity
import com.zalrafen.beniq.main.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class ScreensTest : AppTest() {
    /**
     * Getters rather than initializers, so server and App.appComponent are read only when a test
     * uses them, not when the class is constructed.
     */
    private val base get() = server.baseUrl()
    private val store get() = App.appComponent.preferenceStore

    @Test
    fun hrPagesListTheFilteredPagesAndOpenThem() {
        signInWithKey("ACME")
        val home = openHome()
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_hr
        // Right after the tab switch the list can still lack an adapter, so its rows are read only
        // once one is set.
        waitUntil("the pages") { home.findViewById<RecyclerView>(R.id.hr_recycle_view)?.adapter != null }
        val pages = home.findViewById<RecyclerView>(R.id.hr_recycle_view)
        assertEquals(2, pages.adapter!!.itemCount)
        assertEquals("Time off", row(pages, 0).findViewById<TextView>(R.id.linkText).text)
        // Tapping the first card opens its page inside home; for Time off that page is base plus
        // /time-off.
        row(pages, 0).findViewById<View>(R.id.hr_card_view).performClick()
        assertEquals("$base/time-off", pageUrl(home))
        home.onBackPressed()
        // Back must remove the web view from the layout rather than hide it, since findViewById
        // has to return null here.
        waitUntil("the list") { home.findViewById<WebView>(R.id.webview) == null }
    }

    /**
     * Opens the profile once home has stored the signed-in user's profile.
     */
    private fun openProfile(name: String): ProfileActivity {
        openHome()
        val profile = launch<ProfileActivity>()
        waitUntil("the profile") { profile.findViewById<TextView>(R.id.hero_text)?.text == name }
        return profile
    }

    @Test
    fun profileOffersAUsersPagesAndTheirTitles() {
        signInWithSession("ada-session")
        val profile = openProfile("Ada Lovelace")
        // The toolbar takes its colour from the session's data; the background must be a
        // ColorDrawable or the cast fails.
        assertEquals(Color.parseColor("#123456"), (profile.findViewById<View>(R.id.profile_toolbar).background as ColorDrawable).color)
        // Maps each menu item to the path its page should load and the action bar title it should
        // show.
        val pages = mapOf(R.id.p_my_profile to ("/profile?stripheader=true" to "My profile"),
            R.id.p_change_password to ("/forgot?stripheader=true" to "Change password"),
            R.id.p_update_plan to ("/?planselection=true" to "Update plan"),
            R.id.p_get_help to ("/gethelp" to "Get help"),
            R.id.p_terms to ("/terms" to "Terms"))
        // Each pass needs the previous page closed, since the next item is clicked on the profile;
        // for p_terms the page is base plus /terms.
        for ((item, page) in pages) {
            profile.findViewById<View>(item).performClick()
            assertEquals(base + page.first, pageUrl(profile))
            assertEquals(page.second, profile.supportActionBar!!.title)
            profile.onSupportNavigateUp()
            waitUntil("the profile") { profile.findViewById<WebView>(R.id.webview) == null }
            assertEquals("Preferences", profile.supportActionBar!!.title)
        }
    }

    @Test
    fun anAnonymousProfileOffersNoUserPages() {
        signInWithKey("ACME")
        val profile = openProfile("Anonymous")
        assertFalse(profile.findViewById<View>(R.id.p_my_profile).isShown || profile.findViewById<View>(R.id.p_update_plan).isShown)
        // With only an employer key the logout item is relabelled, and its dialog asks to leave
        // the employer rather than to sign out.
        assertEquals("Change employer key", profile.findViewById<TextView>(R.id.p_logout).text)
        profile.findViewById<View>(R.id.p_logout).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Leave this employer and enter another key?",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun articlesAndVideosFilterByTypeAndCategory() {
        signInWithKey("ACME")
        val screen = launch<ArticleOrVideoActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.article_video_recycler)
        val spinner = screen.findViewById<Spinner>(R.id.filter_spinner)
        waitUntil("the content") { list.adapter?.itemCount == 2 }
        // All Categories comes first, then the article categories; index 2 is Savings, which keeps
        // one of the two rows.
        assertEquals(listOf("All Categories", "Plans", "Savings"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
        spinner.setSelection(2)
        waitUntil("the filter") { list.adapter!!.itemCount == 1 }
        assertEquals("Saving on care", row(list, 0).findViewById<TextView>(R.id.art_or_vid_title).text)

        screen.findViewById<View>(R.id.video_btn).performClick()
        // Switching to videos rebuilds the spinner from the video categories only, so Savings
        // drops out.
        assertEquals(listOf("All Categories", "Plans"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
        spinner.setSelection(0)
        waitUntil("the videos") { list.adapter!!.itemCount == 1 }
        assertEquals("Plans in two minutes", row(list, 0).findViewById<TextView>(R.id.art_or_vid_title).text)

        screen.findViewById<View>(R.id.article_btn).performClick()
        spinner.setSelection(1)
        waitUntil("the filter") { list.adapter!!.itemCount == 1 }
        tapRow(list, 0)
        assertEquals("${base.replace("http:", "https:")}/articles/choosing%20a%20plan", pageUrl(screen))
        assertEquals("Choosing a plan", screen.supportActionBar!!.title)
        screen.onSupportNavigateUp()
        waitUntil("the list") { screen.findViewById<WebView>(R.id.webview) == null }
        assertEquals("Articles and Videos", screen.supportActionBar!!.title)
    }

    @Test
    fun articlesShowWithoutCategories() = slowAnswers("/articlesAndVideos") {
        signInWithKey("PLAIN")
        val list = launch<ArticleOrVideoActivity>().findViewById<RecyclerView>(R.id.article_video_recycler)
        waitUntil("the content") { list.adapter?.itemCount == 1 }
    }

    @Test
    fun aReusedRowShowsNoImageOfTheRowBefore() {
        val adapter = ArticleOrVideoRecyclerViewAdapter(listOf(ArticleOrVideoSharedProperties("article", "a", "A", "", "/a", listOf()))) {}
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        row.viewImage.setImageDrawable(ColorDrawable(Color.RED))
        // The row already holds a red image, as if recycled from another item; binding this item
        // must clear it, so drawable is null.
        adapter.bindViewHolder(row, 0)
        assertNull(row.viewImage.drawable)
    }

    /**
     * Builds WebViewActivity from its own start intent and runs it to resumed; title is a string
     * resource id or null.
     */
    private fun webView(url: String, title: Int? = null, allowBack: Boolean = false) = Robolectric.buildActivity(WebViewActivity::class.java,
        WebViewActivity.createStartIntent(RuntimeEnvironment.getApplication(), url, title, allowBack)).setup().get()

    @Test
    fun theWebViewShowsItsTitleAndSignsThePageIn() {
        signInWithKey("ACME")
        val screen = webView("$base/benefits", R.string.plan_label)
        assertEquals("Plan", screen.findViewById<TextView>(R.id.toolbarText).text)
        assertEquals(Color.parseColor("#123456"), (screen.findViewById<View>(R.id.toolbarWebView).background as ColorDrawable).color)
        assertEquals("$base/benefits", pageUrl(screen))
        val page = screen.findViewById<WebView>(R.id.webview)
        // The page is signed in by a cookie for the base URL whose value is the stored user token.
        assertEquals("Zalrafen_AuthenticationToken=${store.userToken}", CookieManager.getInstance().getCookie(base))

        // Robolectric's WebView loads nothing, so page start and finish are sent to the activity's
        // client by hand to toggle the progress bar.
        val client = shadowOf(page).webViewClient
        client.onPageStarted(page, "$base/benefits", null)
        assertTrue(screen.findViewById<View>(R.id.webviewProgressBar).isShown)
        client.onPageFinished(page, "$base/benefits")
        assertFalse(screen.findViewById<View>(R.id.webviewProgressBar).isShown)
        assertEquals("BenIQ", webView("$base/terms").findViewById<TextView>(R.id.toolbarText).text)
    }

    @Test
    fun backStepsThroughThePagesOnlyWhenAllowed() {
        signInWithKey("ACME")
        val screen = webView("$base/benefits", allowBack = true)
        waitUntil("the page") { screen.findViewById<WebView>(R.id.webview) != null }
        val page = screen.findViewById<WebView>(R.id.webview)
        // Two history entries let the web view go back, so with allowBack true back steps once
        // inside the page and the activity stays open.
        shadowOf(page).pushEntryToHistory("$base/benefits")
        shadowOf(page).pushEntryToHistory("$base/benefits/next")
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(1, shadowOf(page).goBackInvocations)

        // Opened with allowBack false and no history, back finishes the activity.
        val closing = webView("$base/benefits")
        closing.onBackPressed()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun thePagesRedirectsEndTheSessionOrThePage() {
        signInWithKey("ACME")
        val done = webView("$base/games")
        waitUntil("the page") { done.findViewById<WebView>(R.id.webview) != null }
        val page = done.findViewById<WebView>(R.id.webview)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "$base/games/complete")
        assertTrue(done.isFinishing)

        val expired = webView("$base/benefits")
        waitUntil("the page") { expired.findViewById<WebView>(R.id.webview) != null }
        val expiredPage = expired.findViewById<WebView>(R.id.webview)
        // A redirect to the login page ends the session: the token is emptied and the key-entry
        // screen is started.
        shadowOf(expiredPage).webViewClient.shouldOverrideUrlLoading(expiredPage, "$base/login?returnUrl=/benefits")
        assertEquals("", store.userToken)
        assertEquals(com.zalrafen.beniq.main.login.LoginInitActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
    }

    @Test
    fun analyticsEventsReachTheTrackerAndTheClientIsSet() {
        signInWithKey("ACME")
        val home = openHome()
        assertEquals("ACME", FirebaseAnalytics.getInstance(home).getUserProperty("Client"))
        home.findViewById<View>(R.id.iv_profile).performClick()
        waitUntil("the hits") {
            // Hits are read from the GAv4 log tag; the successful login event and the nav event
            // from the profile tap must each appear with all three fields in one hit.
            val hits = ShadowLog.getLogsForTag("GAv4").map { it.msg }.filter { "t=event" in it }
            hits.any { "ec=login" in it && "ea=login_request" in it && "el=success" in it } &&
                hits.any { "ec=app" in it && "ea=nav" in it && "el=preferences" in it }
        }
    }
}
