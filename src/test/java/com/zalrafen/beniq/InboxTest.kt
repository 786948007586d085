/*
 * Tests the inbox tab of the home screen: paging, the unread badge, read marks, error footers and
 * the empty state. openInbox signs in, lets openHome load the profile, then builds a second
 * HomeScreenActivity through a controller, so that tests can pause and resume it, and selects the
 * inbox tab. home, list and unread are getters that look their views up again on each use, as the
 * inbox fragment's view can be made anew. Tests that skip openInbox assign controller themselves
 * before reading any of them.
 */
package com.zalrafen.beniq

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.main.inbox.InboxDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

class InboxTest : AppTest() {
    private val store get() = App.appComponent.preferenceStore
    /**
     * Must be set before home, list or unread is read.
     */
    private lateinit var controller: ActivityController<HomeScreenActivity>
    private val home get() = controller.get()
    private val list get() = home.findViewById<RecyclerView>(R.id.inbox_recycle_view)
    private val unread get() = home.findViewById<TextView>(R.id.unread_messages_indicator)

    private fun openInbox(session: String?) {
        // Without a session the sign-in is by key, which gives the anonymous user.
        if (session == null) signInWithKey("ACME") else signInWithSession(session)
        openHome()
        controller = Robolectric.buildActivity(HomeScreenActivity::class.java).setup()
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_inbox
        waitUntil("the first page") {
            // An empty inbox shows its text instead of the list, so either ends the wait.
            list?.adapter != null || home.findViewById<View>(R.id.inbox_empty_text_view)?.isShown == true
        }
    }

    private fun scrollToEnd() {
        // One scroll far larger than the list reaches its end whatever the row heights, which asks
        // for the next page.
        list.scrollBy(0, 100_000)
    }

    @Test
    fun messagesLoadPageByPageAndOpenMarkedRead() {
        openInbox("ada-session")
        // The badge shows the server's unread count; the first page holds ten messages.
        assertEquals("12", unread.text)
        assertTrue(unread.isShown)
        assertEquals(10, list.adapter!!.itemCount)
        val first = row(list, 0)
        assertEquals("HR Team", first.findViewById<TextView>(R.id.inbox_message_sender).text)
        assertEquals("Nov 01, 2026 9:30 AM", first.findViewById<TextView>(R.id.inbox_message_date).text)
        assertEquals("Benefits update 1", first.findViewById<TextView>(R.id.inbox_message_subject).text)
        // An unread message shows the indicator on a pale grey row; row 1 is white.
        assertTrue(first.findViewById<View>(R.id.inbox_messsage_unread_indicator).isShown)
        assertEquals(home.getColor(R.color.pale_grey), (first.background as ColorDrawable).color)
        assertEquals(home.getColor(R.color.white), (row(list, 1).background as ColorDrawable).color)

        // Records the start position of each insertion into the list.
        val inserted = mutableListOf<Int>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted.add(positionStart)
            }
        })
        scrollToEnd()
        // The footer is inserted at position 10 as soon as the scroll reaches the end, giving 11;
        // the footer then gives way to the two messages of the second page, inserted at 10 again,
        // giving 12.
        assertEquals(11, list.adapter!!.itemCount) // the loading footer
        waitUntil("the second page") { list.adapter!!.itemCount == 12 }
        assertEquals(listOf(10, 10), inserted) // the footer, then the second page, after the first ten
        // With all twelve loaded, scrolling to the end again leaves the count at twelve.
        scrollToEnd()
        waitUntil("the list") { list.adapter!!.itemCount == 12 }

        tapRow(list, 0)
        val details = next(home) as InboxDetailsActivity
        // The details texts are trimmed before comparing.
        assertEquals(listOf("Message", "HR Team", "Nov 01, 2026 9:30 AM", "Benefits update 1", "Update 1 about your benefits."),
            visibleTexts(details).map { it.trim() })
        // The app counts the read mark when the server's answer reaches it, which may be after
        // the server has recorded it; the inbox shows the count on return.
        waitUntil("the read mark") {
            // Each pass resumes the activity, so the badge is refreshed until it shows one fewer
            // unread, 12 down to 11.
            controller.pause().resume()
            unread.text == "11"
        }
        // The server must have recorded the read mark too.
        assertEquals(11, unreadOnServer())
        assertFalse(row(list, 0).findViewById<View>(R.id.inbox_messsage_unread_indicator).isShown)
    }

    private fun unreadOnServer(): Int {
        // Asks the server directly for a page of one message with the user's bearer token; the
        // regex takes unreadMessageCount from the answer, and the !! fails the test when the field
        // is missing.
        val connection = java.net.URL("${server.baseUrl()}/api/v1/messages?numPage=0&sizePage=1").openConnection()
        connection.setRequestProperty("Authorization", "Bearer ${store.userToken}")
        val answer = connection.getInputStream().reader().readText()
        return Regex("\"unreadMessageCount\":(\\d+)").find(answer)!!.groupValues[1].toInt()
    }

    @Test
    fun aFailedNextPageShowsTheErrorFooterWhoseRetryLoadsIt() {
        openInbox("ada-session")
        // The base URL breaks only after the first page has loaded, so only the next page fails
        // and its error footer, holding the retry button, appears inside the list.
        store.saveBaseUrl("http://127.0.0.1:9")
        scrollToEnd()
        waitUntil("the error footer") { list.findViewById<View>(R.id.retryButton)?.isShown == true }
        store.saveBaseUrl(server.baseUrl())
        list.findViewById<View>(R.id.retryButton).performClick()
        // The retry has worked once the two messages are in and the footer with its button is
        // gone.
        waitUntil("the second page") { list.adapter!!.itemCount == 12 && list.findViewById<View>(R.id.retryButton) == null }
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorAndRetryReloads() {
        signInWithSession("ada-session")
        openHome()
        // The open lambda assigns controller, so that list in the loaded check reads the new
        // activity's inbox.
        failThenRetry({
            controller = Robolectric.buildActivity(HomeScreenActivity::class.java).setup()
            home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_inbox
            home
        }) { list.adapter?.itemCount == 10 }
    }

    @Test
    fun aViewMadeAgainShowsTheErrorStateItself() {
        signInWithSession("ada-session")
        openHome()
        // The base URL is unreachable before the activity exists, so the inbox's first load fails.
        store.saveBaseUrl("http://127.0.0.1:9")
        controller = Robolectric.buildActivity(HomeScreenActivity::class.java).setup()
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_inbox
        val fragments = home.supportFragmentManager
        // Runs the pending tab switch now, so the inbox fragment is in the container.
        fragments.executePendingTransactions()
        val inbox = fragments.findFragmentById(R.id.fragment_container)!!
        // The view is made again before the failed load answers.
        fragments.beginTransaction().detach(inbox).commitNow()
        fragments.beginTransaction().attach(inbox).commitNow()
        waitUntil("the error state") { inbox.requireView().findViewById<View>(R.id.retryButton)?.isShown == true }
    }

    @Test
    fun aFullInboxCountsAsMany() {
        openInbox("cy-session")
        // This user's unread count goes past what the badge shows, which then reads 99+ with a
        // leading space.
        assertEquals(" 99+", unread.text)
    }

    @Test
    fun anAnonymousUserSeesNoUnreadCount() {
        openInbox(null)
        // The anonymous user gets three messages but no unread badge.
        assertFalse(unread.isShown)
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun anEmptyInboxSaysSo() {
        openInbox("ben-session")
        assertTrue(home.findViewById<View>(R.id.inbox_empty_text_view).isShown)
    }
}
