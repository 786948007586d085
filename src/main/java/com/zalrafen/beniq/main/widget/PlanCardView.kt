/*
 * Binds a PlanCard into the generic card layout, with the line of business as the icon label, the
 * plan name as the title and a fixed see-plan action. Once setData has run, a tap on the card
 * passes that PlanCard to listener.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.PlanCard
import kotlinx.android.synthetic.main.card_generic_inner_layout.view.*

class PlanCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {

    interface PlanCardViewListener {
        fun onPlanSelected(planCard: PlanCard)
    }

    var listener: PlanCardViewListener? = null
    init {
        View.inflate(context, R.layout.card_generic_inner_layout, this)
        // Set once at inflation because the label is the same for every plan.
        gen_action_text.text = context.getString(R.string.concierge_plan_see_cta)
    }


    fun setData(planCard: PlanCard, iconTintColor: Int?, linkColor: Int?) {
        this.setOnClickListener { listener?.onPlanSelected(planCard) }

        gen_icon_text.text = planCard.lineOfBusiness
        gen_title_text.text = planCard.name
        // Null colors fall back to black, both for this action text and for the icon tint below.
        gen_action_text.setTextColor(linkColor ?: ContextCompat.getColor(this.context, R.color.black))

        icon.setImageResource(R.drawable.ic_plan_icon)
        icon.setColorFilter(iconTintColor ?: ContextCompat.getColor(this.context, R.color.black))
    }
}
