/*
 * Shows a full-screen list of word definitions. createStartIntent stores the list as JSON, and
 * onCreate parses it as an array, applies the whitelabel toolbar colors and binds a vertical
 * RecyclerView through WordOfTheDayRecyclerViewAdapter. The adapter callback opens
 * WordDayDialogActivity for the tapped word and records the tapped view. The back arrow finishes
 * the screen.
 */
package com.zalrafen.beniq.main.homescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.toolbarTextColor
import com.zalrafen.beniq.wordCardBgColor
import com.zalrafen.beniq.api.swagger.WhitelabelTokens
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.main.homescreen.adapter.WordOfTheDayRecyclerViewAdapter

import kotlinx.android.synthetic.main.words_fullscreen_view.*

class WordsFullScreenViewActivity : AppCompatActivity() {

    // Set by the adapter callback to the view of the most recently tapped card, after its dialog
    // has been started.
    private var lastPressedWordOfDayCard: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.words_fullscreen_view)
        // Both toolbar helpers use findViewById, so they must run after setContentView.
        setToolbarBgColor()
        setToolbarTextColor()
        val gson = App.getAppComponent().gson
        // Gson wrote the List as a JSON array, so it is read back as Array and wrapped with asList
        // for the adapter.
        val wordList = gson.fromJson(intent.getStringExtra(KEY_WORD), Array<WordDefinition>::class.java)
        // Fixed size tells the RecyclerView that changes in adapter content do not change its own
        // dimensions.
        rv_words_fullscreen.setHasFixedSize(true)
        rv_words_fullscreen.layoutManager = LinearLayoutManager(this@WordsFullScreenViewActivity, LinearLayoutManager.VERTICAL, false)
        // The default is bluish grey. The whitelabel value from wordCardBgColor replaces it when
        // tokens exist.
        var colorId: Int = ContextCompat.getColor(this, R.color.bluish_grey)
        val whitelabelTokens : WhitelabelTokens? = App.getAppComponent().preferenceStore.whitelabelTokens
        if (whitelabelTokens != null) {
            // When tokens exist, wordCardBgColor replaces the bluish-grey default for every card.
            colorId = whitelabelTokens.wordCardBgColor
        }
        // The dialog for the word is started first, and then the card view is stored.
        val wordOfTheDayRecyclerViewAdapter = WordOfTheDayRecyclerViewAdapter(wordList.asList(),colorId, true) { wordDefinition: WordDefinition, view: View ->
            onWordCardMorePressed(wordDefinition)
            lastPressedWordOfDayCard = view
        }

        rv_words_fullscreen.adapter = wordOfTheDayRecyclerViewAdapter

        findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            finish()
        }
    }

    private fun onWordCardMorePressed(wordDefinition: WordDefinition) {
        val wordDayDialogIntent = WordDayDialogActivity.createStartIntent(this@WordsFullScreenViewActivity , wordDefinition)
        startActivity(wordDayDialogIntent)
    }
    // The toolbar background changes only when whitelabel tokens exist. Otherwise the layout's
    // color stays.
    fun setToolbarBgColor() {
        var color: Int? = null
        val appComponent = App.getAppComponent()
        val whitelabelTokens : WhitelabelTokens? = appComponent.preferenceStore.whitelabelTokens

        if (whitelabelTokens != null) {
            color = whitelabelTokens.toolbarBgColor
        }
        color?.let {
            val toolbar = findViewById<Toolbar>(R.id.toolbarWordFullscreen)
           toolbar.setBackgroundColor(it)
        }

    }

    // One token color is applied both to the title text and, through a color filter, to the back
    // arrow, so the two match. Without tokens neither changes.
    fun setToolbarTextColor() {
        var color: Int? = null
        val appComponent = App.getAppComponent()
        val whitelabelTokens : WhitelabelTokens? = appComponent.preferenceStore.whitelabelTokens

        if (whitelabelTokens != null) {
            color = whitelabelTokens.toolbarTextColor
        }
        color?.let {
            val textView = findViewById<TextView>(R.id.toolbarText)
            textView.setTextColor(it)

            val backArrow = findViewById<ImageView>(R.id.backArrow)
            backArrow.setColorFilter(it)
        }

    }

    companion object {
        private const val KEY_WORD = "words"

        /**
         * Create pre-formatted start intent
         */
        @JvmStatic
        fun createStartIntent(context: Context, words: List<WordDefinition>): Intent {
            // The list is written as a JSON array under "words", which onCreate parses with
            // Array<WordDefinition>.
            return Intent(context, WordsFullScreenViewActivity::class.java).apply {
                val gson = App.getAppComponent().gson
                this.putExtra(KEY_WORD, gson.toJson(words))
            }
        }
    }
}
