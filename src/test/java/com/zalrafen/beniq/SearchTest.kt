/*
 * Robolectric tests of the search inside the home screen. Before each test, openSearch signs in,
 * opens home and taps the search icon. search() then types text, waits for suggestions, submits it
 * and waits until the progress bar hides. One results list swaps between a suggestion adapter and
 * a results adapter, and the header text says which is shown, so tests check both.
 */
package com.zalrafen.beniq

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoActivity
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity
import com.zalrafen.beniq.main.homescreen.WordDayDialogActivity
import com.zalrafen.beniq.main.search.SearchResultsAdapter
import com.zalrafen.beniq.main.search.SearchSuggestionAdapter
import com.zalrafen.beniq.network.MBLClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchTest : AppTest() {
    private lateinit var home: HomeScreenActivity
    private val results get() = home.findViewById<RecyclerView>(R.id.searchRV)
    private val header get() = home.findViewById<TextView>(R.id.searchHeaderText)
    private val progress get() = home.findViewById<View>(R.id.search_progress_bar)

    @Before
    fun openSearch() {
        signInWithKey("ACME")
        home = openHome()
        home.findViewById<View>(R.id.search_image).performClick()
    }

    private fun search(text: String) {
        val field = home.findViewById<EditText>(R.id.search_text)
        field.setText(text)
        // Submits only after the suggestion list is shown, so the results are checked after the
        // suggestion step has settled.
        waitUntil("suggestions") { results.adapter is SearchSuggestionAdapter }
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The progress bar shows at once on submit, before any answer.
        assertTrue(progress.isShown)
        waitUntil("results") { !progress.isShown }
    }

    @Test
    fun typingSuggestsAndSearchingListsResultsPageByPage() {
        assertTrue(home.findViewById<View>(R.id.search_layout).isShown)
        assertFalse(home.findViewById<View>(R.id.navigation).isShown || home.findViewById<View>(R.id.iv_profile).isShown)

        home.findViewById<EditText>(R.id.search_text).setText("prem")
        waitUntil("suggestions") { header.text == "Suggestions" && results.adapter?.itemCount == 1 }
        // Tapping a suggestion copies it into the field and starts a search for it.
        tapRow(results, 0)
        assertEquals("Premium", home.findViewById<EditText>(R.id.search_text).text.toString())
        assertTrue(progress.isShown)
        waitUntil("results") { !progress.isShown }

        search("plan")
        assertEquals("Results", header.text)
        // Results arrive in pages: five at first, then each scroll to the end adds a page, giving
        // 10 and then 13 rows; once 13 are loaded, another scroll adds none.
        assertEquals(5, results.adapter!!.itemCount)
        for (loaded in listOf(10, 13)) {
            results.scrollBy(0, 100_000)
            waitUntil("page of $loaded") { results.adapter!!.itemCount == loaded }
        }
        results.scrollBy(0, 100_000)
        waitUntil("the list") { results.adapter!!.itemCount == 13 }
    }

    @Test
    fun lateSuggestionsLeaveTheResults() = slowAnswers("/suggestions") {
        val field = home.findViewById<EditText>(R.id.search_text)
        field.setText("plan")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for both the search answer and the slow suggestion call on the token client's
        // OkHttp dispatcher, then idles the main looper so callbacks posted by the late suggestion
        // run before the checks.
        waitUntil("both answers") { !progress.isShown && MBLClient.TokenClient!!.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Results", header.text)
        assertTrue(results.adapter is SearchResultsAdapter)
    }

    @Test
    fun noMatchSaysSo() {
        search("zzz")
        assertEquals("No Results", header.text)
        assertTrue(header.isShown)
    }

    @Test
    fun eachKindOfResultOpensItsPlace() {
        search("deductible")
        tapRow(results, 0)
        // nextStartedActivity removes the intent it returns, so each later check sees the next
        // start.
        val word = shadowOf(home).nextStartedActivity
        assertEquals(WordDayDialogActivity::class.java.name, word.component!!.className)
        // A word result opens the word dialog, with the word passed in the word extra.
        assertTrue(word.getStringExtra("word")!!.contains("Deductible"))

        search("benefit articles")
        tapRow(results, 0)
        assertEquals(ArticleOrVideoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        search("plan guide")
        tapRow(results, 0)
        // An outside link opens inside home, titled with the result's name.
        assertEquals("https://www.partner.example/plan-guide", pageUrl(home))
        assertEquals("Plan guide", home.findViewById<TextView>(R.id.web_title).text)

        search("plan topic 1")
        tapRow(results, 0)
        // A topic page loads later from the server's https address, so the test polls before
        // comparing the whole URL.
        waitUntil("the page") { shadowOf(home.findViewById<WebView>(R.id.webview)).lastLoadedUrl.endsWith("/pages/plan-1") }
        assertEquals("${server.baseUrl().replace("http:", "https:")}/pages/plan-1",
            shadowOf(home.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun backClosesTheResultAndTheSearch() {
        search("plan guide")
        tapRow(results, 0)
        waitUntil("the page") { home.findViewById<WebView>(R.id.webview) != null }
        home.onBackPressed()
        waitUntil("the result to close") { home.findViewById<WebView>(R.id.webview) == null }
        assertFalse(home.findViewById<View>(R.id.search_layout).isShown)
        assertTrue(home.findViewById<View>(R.id.navigation).isShown)
        // A single back closes the result page and the search, restoring the navigation and
        // dropping the result fragment.
        assertNull(home.supportFragmentManager.findFragmentByTag("SEARCH_WEBVIEW_TAG"))
    }

    @Test
    fun aFailedCallLeavesTheSearchAsItIs() {
        search("plan")
        server.expireTokens()
        val field = home.findViewById<EditText>(R.id.search_text)
        field.setText("premium")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the answer") { !progress.isShown }
        // After expireTokens the premium search fails and the earlier five results stay.
        assertEquals(5, results.adapter!!.itemCount)
    }
}
