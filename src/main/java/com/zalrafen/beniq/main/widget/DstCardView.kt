/*
 * Shows a NodeOptions entry as a card with a title, a divider drawn in the given color, and a
 * description row that appears only when shortDescription has text.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView

import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.NodeOptions
import kotlinx.android.synthetic.main.card_dst_inner_layout.view.*

class DstCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr)  {

    init {
        View.inflate(context, R.layout.card_dst_inner_layout, this)
    }

    fun setData(data: NodeOptions, color: Int) {
        horizontalDivider.setBackgroundColor(color)
        title.text = data.title

        // The description is only ever switched to VISIBLE here. An empty value leaves its
        // visibility as the layout or an earlier call set it.
        if (data.shortDescription.isNotEmpty()) {
            description.visibility = View.VISIBLE
            description.text = data.shortDescription
        }
    }
}
