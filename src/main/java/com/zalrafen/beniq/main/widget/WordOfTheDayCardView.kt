/*
 * Shows a word's name and summary on a card whose background defaults to bluish_grey. A show-more
 * button reports both the card view itself and the WordDefinition to listener. The button is
 * hidden when no full definition exists.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.WordDefinition
import kotlinx.android.synthetic.main.worddaycard_inner_layout.view.*

class WordOfTheDayCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {

    interface ShowMoreButtonListener {
        fun onShowMoreClicked(cardView: WordOfTheDayCardView, word: WordDefinition)
    }

    var listener: ShowMoreButtonListener? = null

    init {
        View.inflate(context, R.layout.worddaycard_inner_layout, this)
        // Every instance gets the same transition name from the string resource.
        transitionName = resources.getString(R.string.word_card_transition)
    }

    fun setData(word: WordDefinition, bgColor: Int?) {
        showMoreButton.setOnClickListener { view -> listener?.onShowMoreClicked(this, word) }
        wordTitle.text = word.name
        wordDescription.text = word.summaryDefinition
        setCardBackgroundColor(bgColor ?: ContextCompat.getColor(this.context, R.color.bluish_grey))
        // A null or empty fullDefinition hides the button. INVISIBLE, unlike GONE, keeps the
        // button's space in the layout.
        if (word.fullDefinition.isNullOrEmpty()) {
            showMoreButton.visibility = View.INVISIBLE
        }
    }
}
