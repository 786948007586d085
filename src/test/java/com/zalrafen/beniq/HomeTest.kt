/*
 * Tests the home screen: its colours, tabs and sections follow what the backend serves for the
 * signed-in employer key or web session. Each test signs in, then opens home through openHome,
 * which clears the stored profile and waits until the new user's profile has loaded and the
 * content is visible. The private extensions read lists, visibility, tab switches and web-tab URLs
 * off the activity. Taps that leave home are checked through the intent they start, read with
 * startedWebViewUrl or nextStartedActivity; each read consumes that intent, so a test can tap
 * several rows in turn.
 */
package com.zalrafen.beniq

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrafen.beniq.data.PromoContent
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoActivity
import com.zalrafen.beniq.main.homescreen.HomeFragment
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.main.homescreen.adapter.PromosRecyclerViewAdapter
import com.zalrafen.beniq.main.homescreen.adapter.ResourcesRecyclerViewAdapter
import com.zalrafen.beniq.main.hrpages.HrPagesFragment
import com.zalrafen.beniq.main.inbox.InboxFragment
import com.zalrafen.beniq.main.profile.ProfileActivity
import com.zalrafen.beniq.main.webview.SecureWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class HomeTest : AppTest() {
    private val base get() = server.baseUrl()

    private fun HomeScreenActivity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * Checks only the view's own visibility, not its parents', unlike isShown.
     */
    private fun HomeScreenActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun HomeScreenActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
        // Selecting a bottom-navigation item swaps the fragment asynchronously; the wait ends once
        // a fragment in the container has a view.
        waitUntil("tab") { supportFragmentManager.findFragmentById(R.id.fragment_container)?.view != null }
    }
    /**
     * Only the web tabs hold a view with id webview, so this is called after switching to one of
     * them.
     */
    private fun HomeScreenActivity.tabUrl(): String? =
        shadowOf(findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun tabsAndStylingComeFromTheEmployersTokens() {
        signInWithKey("ACME")
        val home = openHome()
        // The toolbar colour, the profile icon's SRC_ATOP filter and the checked tab tint each
        // come from a separate colour the backend serves for this key.
        assertEquals(Color.parseColor("#123456"), (home.findViewById<View>(R.id.toolbarHome).background as ColorDrawable).color)
        assertEquals(PorterDuffColorFilter(Color.parseColor("#FFEEDD"), PorterDuff.Mode.SRC_ATOP),
            home.findViewById<ImageView>(R.id.iv_profile).colorFilter)
        val tint: ColorStateList = home.findViewById<BottomNavigationView>(R.id.navigation).itemIconTintList!!
        assertEquals(Color.parseColor("#CC3300"), tint.getColorForState(intArrayOf(android.R.attr.state_checked), 0))

        // The web tabs load their pages with the stripheader parameter; search is made INVISIBLE
        // there and shown again on the home tab.
        home.tab(R.id.navigation_myplans)
        assertEquals("$base/benefits?stripheader=true", home.tabUrl())
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.search_image).visibility)
        home.tab(R.id.navigation_contacts)
        assertEquals("$base/contacts?stripheader=true", home.tabUrl())
        home.tab(R.id.navigation_inbox)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is InboxFragment)
        home.tab(R.id.navigation_hr)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is HrPagesFragment)
        home.tab(R.id.navigation_home)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        assertTrue(home.shown(R.id.search_image))

        home.findViewById<View>(R.id.iv_profile).performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aColourTokenThatIsNoColourGivesTheDefault() {
        // This key's colour token does not parse as a colour, so the toolbar falls back to
        // R.color.dark.
        signInWithKey("PLAIN")
        val home = openHome()
        assertEquals(home.getColor(R.color.dark), (home.findViewById<View>(R.id.toolbarHome).background as ColorDrawable).color)
    }

    @Test
    fun homeShowsEverySectionOfTheEmployer() {
        signInWithKey("ACME")
        val home = openHome()
        // The word, promo and concierge counts are what the backend serves for this key.
        assertEquals(3, home.list(R.id.rv_word_day).adapter!!.itemCount)
        assertEquals(2, home.list(R.id.rv_promos).adapter!!.itemCount)
        // No unknown kinds, no /login link, no inbox for an anonymous user, and the /articles link
        // gives way to the articles-and-videos resource.
        assertEquals(4, home.list(R.id.rv_resources).adapter!!.itemCount)
        assertEquals(2, home.list(R.id.rv_concierge).adapter!!.itemCount)
        // This key has enrollment and HR pages, so the enroll button and the HR tab are shown.
        assertTrue(home.shown(R.id.enroll_link_btn))
        assertTrue(home.findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.navigation_hr).isVisible)
        // An anonymous user's placeholder profile has chosen its plans: no plan section at all.
        assertFalse(home.shown(R.id.myPlansHeaderParent))
        assertFalse(home.shown(R.id.parent_updatePlans))
        assertEquals("Anonymous", App.appComponent.preferenceStore.profile.name)
    }

    @Test
    fun anEmployerWithoutHrPagesOrEnrollmentHidesThem() {
        signInWithKey("PLAIN")
        val home = openHome()
        // The same three elements that the key used above shows are all hidden for this one, the
        // word header included.
        assertFalse(home.findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.navigation_hr).isVisible)
        assertFalse(home.shown(R.id.enroll_link_btn))
        assertFalse(home.shown(R.id.tv_word_header))
    }

    @Test
    fun planStatesFollowTheProfile() {
        signInWithSession("ada-session")
        // openHome first stores an empty profile, so each later openHome waits for the newly
        // signed-in user's profile rather than the previous one.
        var home = openHome()
        // This session's profile has two plans: the list is shown and neither plan prompt is.
        assertEquals(2, home.list(R.id.rv_plans).adapter!!.itemCount)
        assertTrue(home.shown(R.id.myPlansHeaderParent))
        assertFalse(home.shown(R.id.parent_updatePlans) || home.shown(R.id.parent_incompleteProfile))

        signInWithSession("ben-session")
        home = openHome()
        // A profile without plans keeps the plans header but swaps the list for the update prompt,
        // whose button opens plan selection.
        assertTrue(home.shown(R.id.parent_updatePlans))
        assertFalse(home.shown(R.id.rv_plans))
        assertTrue(home.shown(R.id.myPlansHeaderParent))
        home.findViewById<View>(R.id.updatePlansButton).performClick()
        assertEquals("$base/?planselection=true", startedWebViewUrl(home))

        signInWithSession("cy-session")
        home = openHome()
        // An incomplete profile shows its own prompt instead of the update prompt; its button
        // opens the same plan selection page.
        assertTrue(home.shown(R.id.parent_incompleteProfile))
        assertFalse(home.shown(R.id.parent_updatePlans))
        home.findViewById<View>(R.id.incompletePlansButton).performClick()
        assertEquals("$base/?planselection=true", startedWebViewUrl(home))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        signInWithKey("ACME")
        failThenRetry({ launch<HomeScreenActivity>() }) { it.shown(R.id.content_scrollview) }
    }

    @Test
    fun wordOfTheDayOpensTheWordAndTheFullList() {
        signInWithKey("ACME")
        val home = openHome()
        val words = home.list(R.id.rv_word_day)
        waitUntil("word cards") { words.findViewHolderForAdapterPosition(0) != null }
        // The dialog for the first word is itself an activity, opened with next; its visible texts
        // are compared in order, title, description and button.
        words.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.showMoreButton).performClick()
        val dialog = next(home)
        assertEquals(listOf("Copay", "A copay is the fixed amount you pay for a covered service.", "Dismiss"), visibleTexts(dialog))
        dialog.findViewById<View>(R.id.dismissButton).performClick()
        assertTrue(dialog.isFinishing)

        // See all opens a full-screen list of the same three words, whose cards open their own
        // word.
        home.findViewById<View>(R.id.tv_see_all_words).performClick()
        val all = next(home)
        val list = all.findViewById<RecyclerView>(R.id.rv_words_fullscreen)
        assertEquals(3, list.adapter!!.itemCount)
        waitUntil("word cards") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.showMoreButton).performClick()
        assertTrue(visibleTexts(next(all)).contains("Network"))
    }

    @Test
    fun returningFromAWordDoesNotReloadHome() {
        signInWithKey("ACME")
        // Builds the activity through a controller, not openHome, so that it can be paused and
        // resumed as when the user comes back from the word screen.
        val controller = org.robolectric.Robolectric.buildActivity(HomeScreenActivity::class.java).setup()
        val home = controller.get()
        waitUntil("home content") { home.shown(R.id.content_scrollview) }
        val words = home.list(R.id.rv_word_day)
        waitUntil("word cards") { words.findViewHolderForAdapterPosition(0) != null }
        words.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.showMoreButton).performClick()
        // The started word screen is never built; the pause and resume alone must neither show the
        // progress overlay nor change the selected tab.
        controller.pause().resume()
        assertFalse(home.shown(R.id.progressBarParent))
        assertEquals(R.id.navigation_home, home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun promosOpenTheirLinkOrTheFullPromo() {
        signInWithKey("ACME")
        val home = openHome()
        val promos = home.list(R.id.rv_promos)
        val shortPromo = row(promos, 0)
        waitUntil("the CTA") { shortPromo.findViewById<TextView>(R.id.linkButton).isShown }
        // The first promo's CTA opens its link in the web view, with the scheme switched from http
        // to https.
        shortPromo.findViewById<View>(R.id.linkButton).performClick()
        // Links are opened over https.
        assertEquals("${base.replace("http:", "https:")}/wellness/signup", startedWebViewUrl(home))
        // Cards shown again, as when reused, offer their buttons again.
        promos.adapter!!.notifyDataSetChanged()
        waitUntil("the buttons again") { (0..1).all { row(promos, it).findViewById<View>(R.id.linkButton).isEnabled } }

        val longPromo = row(promos, 1)
        // The second promo's text is long, so its button reads Read More and opens the full promo,
        // whose link opens in the web view.
        waitUntil("Read More") { longPromo.findViewById<TextView>(R.id.linkButton).text == "Read More" }
        longPromo.findViewById<View>(R.id.linkButton).performClick()
        val full = next(home)
        assertTrue(visibleTexts(full).containsAll(listOf("Open enrollment", "Enroll now")))
        full.findViewById<View>(R.id.viewPromoLink).performClick()
        assertEquals("https://enroll.benefits.example/acme", startedWebViewUrl(full))
    }

    @Test
    fun aReusedCardShowsOnlyItsNewItem() {
        signInWithSession("ada-session")
        val home = openHome()
        val resources = home.list(R.id.rv_resources)
        // The last resource is the messages card; binding it to position 0 reuses the card for the
        // first resource.
        val messagesCard = resources.getChildViewHolder(row(resources, resources.adapter!!.itemCount - 1))
            as ResourcesRecyclerViewAdapter.ViewHolder
        (resources.adapter as ResourcesRecyclerViewAdapter).bindViewHolder(messagesCard, 0)
        // Of the card's three texts, only the main text may remain visible and non-empty, with the
        // first resource's title.
        assertEquals(listOf("Benefits guide"), listOf(messagesCard.messagesTopPreText, messagesCard.messageCountText, messagesCard.mainText)
            .filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { it.text.toString() })

        // The promos differ only in the fourth argument: the first has an empty one, the second an
        // image URL on the test server.
        fun promo(image: String) = PromoContent("p", "Title", "Text", image, "", "Go", "/go", true, "card")
        val promos = PromosRecyclerViewAdapter(listOf(promo(""), promo("$base/media/p.png"))) {}
        // The adapter is built by hand with an empty trailing lambda, and its card is inflated
        // against the home promo list as parent, with view type 0.
        val card = promos.createViewHolder(home.list(R.id.rv_promos), 0)
        promos.bindViewHolder(card, 1)
        val text = card.itemView.findViewById<TextView>(R.id.promoText)
        // The text layout after binding the promo with an image is recorded, then the card is
        // bound to the promo without one and back; the layout must match, so nothing from the
        // image-less binding stays on the card.
        val layout = text.maxLines to text.textSize
        promos.bindViewHolder(card, 0)
        promos.bindViewHolder(card, 1)
        assertEquals(layout, text.maxLines to text.textSize)
    }

    @Test
    fun resourcesOpenTheirPages() {
        signInWithKey("ACME")
        val home = openHome()
        val resources = home.list(R.id.rv_resources)
        // Four resources, four targets: a page on the server, an outside site, an embedded video
        // URL, and the articles-and-videos resource, which opens its own activity.
        tapRow(resources, 0)
        assertEquals("$base/guide", startedWebViewUrl(home))
        tapRow(resources, 1)
        assertEquals("https://www.partner.example", startedWebViewUrl(home))
        tapRow(resources, 2)
        assertEquals("https://www.youtube.com/embed/vid123", startedWebViewUrl(home))
        tapRow(resources, 3)
        assertEquals(ArticleOrVideoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun plansAndTheMessagesResourceLeadToTheirPagesAndTabs() {
        signInWithSession("ada-session")
        val home = openHome()
        tapRow(home.list(R.id.rv_plans), 0)
        assertEquals("$base/plans/p1", startedWebViewUrl(home))
        // See all plans switches to the plans tab rather than starting a screen, so the fragment
        // and the selected item are checked.
        home.findViewById<View>(R.id.tv_see_all_plans).performClick()
        waitUntil("plans tab") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is SecureWebViewFragment }
        assertEquals(R.id.navigation_myplans, home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)

        home.tab(R.id.navigation_home)
        // Back on the home tab, its view is made again, so the resource list is looked up once it
        // exists with an adapter.
        waitUntil("home content") { home.list(R.id.rv_resources)?.adapter != null }
        val resources = home.list(R.id.rv_resources)
        // The last resource is the messages card; tapping it switches to the inbox tab.
        tapRow(resources, resources.adapter!!.itemCount - 1)
        assertEquals(R.id.navigation_inbox, home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }
}
