/*
 * Tests the concierge screens: a row of the home screen's concierge list opens a
 * NodeOptionsActivity, whose option rows open deeper node screens and finally a ContentActivity
 * listing a node's cards. Each test signs in first, with an employer key or a web session, because
 * the backend answers by the signed-in user's token. The tests then drive the screens through
 * AppTest's waitUntil, row, next and failThenRetry, which idle the main looper until the server's
 * answers have been handled. Where a tap leaves the app or opens a web page, the test checks the
 * started intent instead of following it.
 */
package com.zalrafen.beniq

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.main.dst.ContentActivity
import com.zalrafen.beniq.main.dst.NodeOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ConciergeTest : AppTest() {
    /**
     * A getter, so each expected URL is built from the server's base URL, which is known only once
     * the server has started.
     */
    private val base get() = server.baseUrl()
    /**
     * Read through App.appComponent on each use, so it is always the store of the app that the
     * current test runs in.
     */
    private val store get() = App.appComponent.preferenceStore

    /**
     * Needs a signed-in user, since openHome waits for that user's profile; the cast fails the
     * test if the first concierge row started some other screen.
     */
    private fun nodeOptions(): NodeOptionsActivity {
        val home = openHome()
        tapRow(home.findViewById(R.id.rv_concierge), 0)
        return next(home) as NodeOptionsActivity
    }

    /**
     * Starts the content screen directly with its own start intent, without walking the tree; the
     * defaults name the node whose cards contentShowsTheNodesCardsAndOpensThem expects.
     */
    private fun content(title: String = "Cleanings", nodeId: String = "dental"): ContentActivity =
        launch(ContentActivity.createStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), title, nodeId))

    @Test
    fun theTreeLeadsThroughOptionsToContent() {
        signInWithKey("ACME")
        val health = nodeOptions()
        // The hero header and the toolbar take different colours, both from what the backend
        // serves for this key.
        assertEquals(Color.parseColor("#224466"), (health.findViewById<TextView>(R.id.heroHeader).background as ColorDrawable).color)
        assertEquals(Color.parseColor("#123456"), (health.findViewById<View>(R.id.toolbar).background as ColorDrawable).color)
        val options = health.findViewById<RecyclerView>(R.id.recyclerView)
        // The options arrive asynchronously, so the count is awaited: two options at the top node,
        // then one under the dental node.
        waitUntil("options") { options.adapter?.itemCount == 2 }
        tapRow(options, 0)
        val dental = next(health) as NodeOptionsActivity
        val dentalOptions = dental.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("options") { dentalOptions.adapter?.itemCount == 1 }
        tapRow(dentalOptions, 0)
        // The last option leads to content, so only the intent is checked, with the title and node
        // id extras it carries.
        val intent = shadowOf(dental).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, intent.component!!.className)
        assertEquals("Cleanings", intent.getStringExtra("intent_extra_key_title"))
        assertEquals("dental", intent.getStringExtra("intent_extra_key_node_id"))
    }

    @Test
    fun aUserWithoutPlansIsAskedToChooseThemFirst() {
        // This session's profile has no plans, so the options list stays empty and the no-plans
        // view offers plan selection.
        signInWithSession("ben-session")
        val health = nodeOptions()
        assertTrue(health.findViewById<View>(R.id.noPlansView).isShown)
        assertEquals(0, health.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0)
        health.findViewById<View>(R.id.updatePlansButton).performClick()
        assertEquals("$base/?planselection=true", startedWebViewUrl(health))
    }

    @Test
    fun aFailedProfileFetchShowsTheErrorAndRetryFetchesAgain() {
        signInWithSession("ben-session")
        val home = openHome()
        tapRow(home.findViewById(R.id.rv_concierge), 0)
        // The screen is built from a controller rather than with next, so that it can be paused
        // and resumed. failThenRetry points the base URL at an unreachable address before open
        // runs, so the profile fetch on resume fails and the retry button must appear.
        val controller = org.robolectric.Robolectric.buildActivity(NodeOptionsActivity::class.java,
            shadowOf(home).nextStartedActivity).setup()
        // Coming back to a screen entered without plans fetches the profile again.
        failThenRetry({ controller.pause().resume().get() }) { it.findViewById<View>(R.id.noPlansView).isShown }
    }

    @Test
    fun contentShowsTheNodesCardsAndOpensThem() {
        signInWithKey("ACME")
        val screen = content()
        // The sub-header is shown only once the node's cards have loaded.
        waitUntil("content") { screen.findViewById<View>(R.id.heroSubHeader).isShown }
        // containsAll checks the section headers and card texts without regard to their order.
        assertTrue(visibleTexts(screen).containsAll(listOf("Cleanings", "Articles", "Contacts", "Links", "Documents",
            "Caring for your teeth", "Dental help line", "Find a dentist", "Dental plan summary", "1.25 MB pdf")))

        screen.findViewWithText("Caring for your teeth").performClick()
        assertEquals("$base/articles/teeth", startedWebViewUrl(screen))
        screen.findViewWithText("Find a dentist").performClick()
        assertEquals("https://dentists.example/find", startedWebViewUrl(screen))

        // A document opens as an intent whose data is its URL and whose browser headers carry the
        // user's bearer token, so the download is made as the signed-in user.
        screen.findViewWithText("Dental plan summary").performClick()
        val document = shadowOf(screen).nextStartedActivity
        assertEquals("$base/documents/dental.pdf", document.dataString)
        assertEquals("Bearer ${store.userToken}", document.getBundleExtra("com.android.browser.headers")!!.getString("Authorization"))

        screen.findViewWithText("dental.benefits.example").performClick()
        assertEquals("https://dental.benefits.example", shadowOf(screen).nextStartedActivity.dataString)

        // E-mail and phone taps first ask for confirmation; the intent is started only after the
        // positive button, so it is awaited with peek, which leaves it for nextStartedActivity to
        // read.
        screen.findViewWithText("dental@benefits.example").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the mail app") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_SENDTO }
        assertEquals("dental@benefits.example", shadowOf(screen).nextStartedActivity.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        screen.findViewWithText("555-0100").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the dialer") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        assertEquals("tel:555-0100", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun aNodeWithoutCardsShowsNoSubHeader() {
        signInWithKey("ACME")
        val screen = content("Vision", "vision")
        // A node without cards has no sub-header to wait for, so the end of loading is seen by the
        // progress overlay being hidden.
        waitUntil("content") { !screen.findViewById<View>(R.id.progressBarParent).isShown }
        assertEquals("Vision", screen.findViewById<TextView>(R.id.heroHeader).text)
        assertFalse(screen.findViewById<View>(R.id.heroSubHeader).isShown)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        signInWithKey("ACME")
        failThenRetry({ content() }) { it.findViewById<View>(R.id.heroSubHeader).isShown }
    }

    @Test
    fun anExpiredSessionLeadsToSignInInsteadOfTheError() {
        signInWithKey("ACME")
        // The server now refuses the token issued at sign-in, so loading must clear the token and
        // start the key sign-in screen, with no retry button shown.
        server.expireTokens()
        val screen = content()
        waitUntil("sign-out") { store.userToken.isEmpty() }
        assertEquals(com.zalrafen.beniq.main.login.LoginInitActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(screen.findViewById<View>(R.id.retryButton)?.isShown == true)
    }

    /**
     * Takes the first shown view matching the text, then climbs to the nearest ancestor with a
     * click listener, because the rows handle taps on their container rather than on the text
     * itself.
     */
    private fun android.app.Activity.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view: View = found.firstOrNull { it.isShown } ?: throw AssertionError("No view shows $text")
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }
}
