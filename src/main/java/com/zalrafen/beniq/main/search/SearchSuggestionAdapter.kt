/*
 * Shows an array of suggestion strings, one per row inflated from search_suggestion_item, setting
 * only the text in each SuggestionsViewHolder. Taps reach whichever listener was last stored in
 * the module-level mSuggestionOnClickListener, which SuggestionsViewHolder reads at click time.
 * Because it is shared, setting it through one adapter replaces it for all.
 */
package com.zalrafen.beniq.main.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R

// Click listener shared by all suggestion view holders
internal var mSuggestionOnClickListener: SearchSuggestionOnClickListener? = null

class SearchSuggestionAdapter(
    private val suggestions: Array<String>,
    private val context: Context
) : RecyclerView.Adapter<SuggestionsViewHolder>() {

    fun setOnClickListener(searchSuggestionOnClickListener: SearchSuggestionOnClickListener?) {
        mSuggestionOnClickListener = searchSuggestionOnClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionsViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.search_suggestion_item, parent, false)
        return SuggestionsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(holder: SuggestionsViewHolder, position: Int) {
        holder.suggestionTextView.text = suggestions[position]
    }
}
