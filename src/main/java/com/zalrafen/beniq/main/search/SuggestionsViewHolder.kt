/*
 * Holds one suggestion row's text view and passes each tap, with its layoutPosition, to
 * mSuggestionOnClickListener, ignoring taps while that listener is null.
 */
package com.zalrafen.beniq.main.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R

class SuggestionsViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var suggestionTextView: TextView = view.findViewById(R.id.suggestionText)

    init {
        view.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        mSuggestionOnClickListener?.onClick(view, layoutPosition)
    }
}
