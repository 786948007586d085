/*
 * Holds the title, type and description views of one result row and forwards each tap, with the
 * row's layoutPosition, to the shared mOnClickListener, doing nothing while it is null.
 */
package com.zalrafen.beniq.main.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R

class SearchResultsViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var title: TextView = view.findViewById(R.id.title)
    var type: TextView = view.findViewById(R.id.type)
    var description: TextView = view.findViewById(R.id.description)

    init {
        view.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        mOnClickListener?.onClick(view, layoutPosition)
    }
}
