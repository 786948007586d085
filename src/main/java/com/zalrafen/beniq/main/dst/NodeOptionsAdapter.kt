/*
 * Binds a list of NodeOptions to DstCardView rows, with one view type. Every card is painted with
 * the adapter's single line colour. Tapping a row passes the NodeOptions shown in that row to the
 * listener lambda. The list is fixed at construction, and getItemCount reads its size.
 */
package com.zalrafen.beniq.main.dst

import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.main.widget.DstCardView

class NodeOptionsAdapter(private val data: List<NodeOptions>,
                               @ColorInt val lineColor: Int,
                               val listener: (NodeOptions) -> Unit,
) : RecyclerView.Adapter<NodeOptionsAdapter.ViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ViewHolder
    {
        // The card is built in code rather than inflated from a layout, so ViewHolder can cast
        // itemView to DstCardView.
        val view: View = DstCardView(parent.context)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val item = data[position]
        holder.bind(item, listener)
    }

    /**
     * Declared inner so bind can read the adapter's lineColor.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var dstCardView = itemView as DstCardView

        fun bind(nodeOptions: NodeOptions, listener: (NodeOptions) -> Unit)
        {
            dstCardView.setData(nodeOptions, lineColor)
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now, not an earlier one.
            itemView.setOnClickListener { listener(nodeOptions) }
        }
    }
}
