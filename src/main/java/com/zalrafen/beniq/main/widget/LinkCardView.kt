/*
 * Binds a LinkCard into the generic card layout, with fixed link and visit labels, the link's name
 * as the title and its URL as the secondary line. A tap anywhere on the card sends the URL to
 * listener; with no listener the tap does nothing.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.LinkCard
import kotlinx.android.synthetic.main.card_generic_inner_layout.view.*

class LinkCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {
    interface LinkCardViewListener {
        fun onLinkClicked(link: CharSequence)
    }

    var listener: LinkCardViewListener? = null
    init {
        View.inflate(context, R.layout.card_generic_inner_layout, this)
    }

    fun setData(link: LinkCard, iconTintColor: Int?, linkColor: Int?) {
        // The click handler captures this call's LinkCard, so a later setData call replaces it
        // with the newer link.
        this.setOnClickListener { listener?.onLinkClicked(link.websiteUrl) }

        gen_icon_text.text = context.getString(R.string.link_label)
        gen_action_text.text = context.getString(R.string.visit_label)
        gen_title_text.text = link.name
        gen_aux_text.text = link.websiteUrl
        gen_action_text.setTextColor(linkColor ?: ContextCompat.getColor(this.context, R.color.black))

        icon.setImageResource(R.drawable.ic_link_icon)
        icon.setColorFilter(iconTintColor ?: ContextCompat.getColor(this.context, R.color.black))
    }
}
