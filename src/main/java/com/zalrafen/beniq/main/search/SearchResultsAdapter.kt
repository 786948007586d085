/*
 * Binds a list of search results to rows inflated from search_result_item, filling in the title, a
 * glossary label and the description. setOnClickListener stores the listener in the module-level
 * mOnClickListener. Each holder reads that listener only when tapped, so a listener set after rows
 * exist still gets clicks. Because the variable is shared, setting it through one adapter replaces
 * it for all others.
 */
package com.zalrafen.beniq.main.search

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.SearchResult

// Click listener shared by all search result view holders
internal var mOnClickListener: SearchResultOnClickListener? = null

class SearchResultsAdapter(private val results: ArrayList<SearchResult>, private val context: Context) :
    RecyclerView.Adapter<SearchResultsViewHolder>() {

    /**
     * Passing null makes result rows ignore taps, since the holder calls the listener through a
     * safe call.
     */
    fun setOnClickListener(onClickListener: SearchResultOnClickListener?) {
        mOnClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultsViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false)
        return SearchResultsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: SearchResultsViewHolder, position: Int) {
        val result = results[position]
        result?.let {
            result.title?.let { title ->
                holder.title.text = title
            }
            // Only the exact string "glossary" shows the label; any other non-null type hides it
            // with GONE so it takes no space.
            result.type?.let { type ->
                if (type == "glossary") {
                    holder.type.text = "Glossary"
                    holder.type.visibility = View.VISIBLE
                } else {
                    holder.type.visibility = View.GONE
                }
            }
            result.description?.let { description ->
                holder.description.text = description
            }
            // Only even rows are painted white, e.g. rows 0, 2 and 4; odd rows keep the list's
            // own background.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                // Holders are recycled, so an odd row clears any white a holder kept from an
                // earlier even row.
                holder.itemView.background = null
            }
        }
    }
}
