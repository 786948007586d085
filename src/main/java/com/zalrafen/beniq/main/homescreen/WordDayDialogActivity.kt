/*
 * Shows one word definition in a dialog. createStartIntent stores the WordDefinition as JSON, and
 * onCreate parses it, tints the card from the whitelabel tokens or from colorAccent, and fills the
 * title and the full definition. The dismiss button finishes the screen with its transition.
 */
package com.zalrafen.beniq.main.homescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.wordCardActiveBgColor
import com.zalrafen.beniq.api.swagger.WhitelabelTokens
import com.zalrafen.beniq.data.WordDefinition

class WordDayDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_day_dialog)
        val appComponent = App.getAppComponent()
        // The word arrives as JSON written by createStartIntent. A missing extra would leave word
        // unusable below.
        val word = appComponent.gson.fromJson(intent.getStringExtra(KEY_WORD), WordDefinition::class.java)

      // colorId stays null when no whitelabel tokens are stored, which picks colorAccent for the
      // card below.
      var colorId: Int? = null
        val whitelabelTokens : WhitelabelTokens? = appComponent.preferenceStore.whitelabelTokens
        if (whitelabelTokens != null) {
            colorId = whitelabelTokens.wordCardActiveBgColor
        }

      val viewCard : CardView = findViewById(R.id.cardView)
        // The elvis falls back to the theme accent only when the token value was not set.
        viewCard.setCardBackgroundColor(
            colorId ?: ContextCompat.getColor(this, R.color.colorAccent)
        )


        val viewWordTitle = findViewById<TextView>(R.id.wordTitle)
        val viewWordDescription = findViewById<TextView>(R.id.wordDescription)

        // name and fullDefinition are assigned as they are, with no HTML formatting, unlike the
        // promo screen.
        viewWordTitle.text = word.name
        viewWordDescription.text = word.fullDefinition

        val dismissButtonView = findViewById<TextView>(R.id.dismissButton)

        dismissButtonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                supportFinishAfterTransition()
            }
        })

    }

    companion object {
        private const val KEY_WORD = "word"

        /**
         * Create pre-formatted start intent
         */
        @JvmStatic
        fun createStartIntent(context: Context, word: WordDefinition): Intent {
            // The JSON written here is read back in onCreate under the same KEY_WORD.
            return Intent(context, WordDayDialogActivity::class.java).apply {
                val gson = App.getAppComponent().gson
                this.putExtra(KEY_WORD, gson.toJson(word))
            }
        }
    }
}
