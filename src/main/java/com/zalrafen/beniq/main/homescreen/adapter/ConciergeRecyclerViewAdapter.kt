/*
 * Builds NodeOptions cards for a RecyclerView. Each card shows the option's title and an icon
 * loaded from a media URL, with a fallback drawable. Tapping a card hands that NodeOptions to the
 * listener. The parent's width is measured when a holder is created and reused when each holder
 * attaches, to size every card to 91% of it.
 */
package com.zalrafen.beniq.main.homescreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.utils.loadZalrafenMediaUrl

class ConciergeRecyclerViewAdapter(
    private val conciergeDataSet: List<NodeOptions>,
    val listener: (NodeOptions) -> Unit
) :
    RecyclerView.Adapter<ConciergeRecyclerViewAdapter.ViewHolder>() {

    /**
     * Stays 0 until the first onCreateViewHolder call, then holds the latest measured parent width
     * shared by all holders.
     */
    var parentWidth: Int = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var title: TextView = view.findViewById(R.id.conciergeTitle)
        var image: ImageView = view.findViewById(R.id.conciergeImage)

        /**
         * The with(itemView) block makes the click listener cover the whole card root, not just
         * the title or image.
         */
        fun bind(nodeOption: NodeOptions, listener: (NodeOptions) -> Unit) = with(itemView) {
            title.text = nodeOption.title
            image.loadZalrafenMediaUrl(nodeOption.icon, R.drawable.ic_concierge, 240)
            setOnClickListener { listener(nodeOption) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_concierge_layout, parent, false)
        // Reads 0 if the parent has not been measured yet, which would give zero-width cards.
        parentWidth = parent.measuredWidth
        return ViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Worked example: a 1080 px parent gives 1080 × 0.91 = 982.8, truncated to 982 px.
        layoutParams.width = (parentWidth * 0.91).toInt()
        // Reassigning the layout params requests a new layout, so the changed width takes effect.
        holder.itemView.layoutParams = layoutParams
        holder.itemView.invalidate()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(conciergeDataSet[position], listener)
    }

    override fun getItemCount(): Int = conciergeDataSet.size
}
