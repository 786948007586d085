/*
 * Shows word definitions as WordOfTheDayCardView cards, either stacked vertically or in a
 * horizontal row, and sizes each card from the parent's width. The width is recorded when a holder
 * is created and is applied when the card is attached. The adapter registers itself as each card's
 * show-more listener. It then passes the clicked word and card on to the listener given in the
 * constructor.
 */
package com.zalrafen.beniq.main.homescreen.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.main.widget.WordOfTheDayCardView

class WordOfTheDayRecyclerViewAdapter(
    val items: List<WordDefinition>,
    var color: Int?,
    var forVertical: Boolean,
    val listener: (itemData: WordDefinition, cardView: View) -> Unit
) : RecyclerView.Adapter<WordOfTheDayRecyclerViewAdapter.ViewHolder>(),
    WordOfTheDayCardView.ShowMoreButtonListener {

    /**
     * Holds the parent's measured width as of the last holder creation. It stays 0 if no holder
     * has been made yet.
     */
    var screenWidth = 0

    override fun onShowMoreClicked(cardView: WordOfTheDayCardView, word: WordDefinition) {
        listener(word, cardView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        val cardView = WordOfTheDayCardView(context)

        screenWidth = parent.measuredWidth

        return ViewHolder(cardView)
    }

    override fun getItemCount(): Int = items.size

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val cardView = holder.itemView
        // RecyclerView's item LayoutParams extend MarginLayoutParams, so this cast lets the
        // margins be set directly.
        val layoutParams = cardView.layoutParams as ViewGroup.MarginLayoutParams

        if (forVertical) {
            // The card takes 91% of the recorded width. For example, 1080 px gives (1080 *
            // 0.91).toInt() = 982 px. The vertical layout also adds a top margin between stacked
            // cards.
            layoutParams.width = (screenWidth * 0.91).toInt()
            layoutParams.marginStart = cardView.resources.getDimensionPixelSize(R.dimen.margin_reg)
            layoutParams.marginEnd = cardView.resources.getDimensionPixelSize(R.dimen.margin_reg)
            layoutParams.topMargin = cardView.resources.getDimensionPixelSize(R.dimen.margin_reg)
        } else {
            layoutParams.width = (screenWidth * 0.91).toInt()
            layoutParams.marginStart = cardView.resources.getDimensionPixelSize(R.dimen.margin_card)
            layoutParams.marginEnd = cardView.resources.getDimensionPixelSize(R.dimen.margin_card)
        }

        // Setting layoutParams again makes the view request a new layout with the changed width
        // and margins.
        cardView.layoutParams = layoutParams
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.cardView.setData(item, color)
        // Set on every bind, so a reused card always reports clicks back to this adapter.
        holder.cardView.listener = this
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView = view as WordOfTheDayCardView
    }
}
