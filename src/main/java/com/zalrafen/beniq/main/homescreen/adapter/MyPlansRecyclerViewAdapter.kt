/*
 * Builds PlanCardView items for a RecyclerView from a list of PlanCard objects. The optional icon
 * tint and link colour are passed into each card's setData. A tap looks up the plan from the
 * holder's position at click time and hands it to the listener. The parent's width is captured at
 * creation. On attach it sets each card to 91% of that width, with card margins on both sides.
 */
package com.zalrafen.beniq.main.homescreen.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.main.widget.PlanCardView

class MyPlansRecyclerViewAdapter(
    private val myPlansDataSet: List<PlanCard>,
    val iconTint: Int?,
    val linkColor: Int?,
    val listener: (PlanCard) -> Unit
) : RecyclerView.Adapter<MyPlansRecyclerViewAdapter.ViewHolder>() {

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateViewHolder only ever builds a PlanCardView as the item
         * view.
         */
        internal var cardView: PlanCardView = view as PlanCardView
    }

    interface MyPlansShowDetailListener{
        fun showPlanDetail(plan: PlanCard)
    }

    /**
     * Holds the parent RecyclerView's measured width, not the device screen's. It stays 0 until
     * the first holder is created.
     */
    var screenWidth: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = PlanCardView(parent.context)
        screenWidth = parent.measuredWidth
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyPlansRecyclerViewAdapter.ViewHolder, position: Int) {
        holder.cardView.setData(myPlansDataSet[position], iconTint, linkColor)
        holder.cardView.setOnClickListener {
            // The position is read when the tap happens rather than at bind time, so the plan
            // follows the item after it moves.
            val card = myPlansDataSet[holder.adapterPosition]
            listener(card)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast works because a RecyclerView's child layout params extend MarginLayoutParams.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Worked example: a 1080 px parent gives 982 px, plus two margin_card margins.
        layoutParams.width = (screenWidth * 0.91).toInt()
        layoutParams.marginStart = holder.itemView.resources.getDimensionPixelSize(R.dimen.margin_card)
        layoutParams.marginEnd = holder.itemView.resources.getDimensionPixelSize(R.dimen.margin_card)
        holder.itemView.layoutParams = layoutParams
    }

    override fun getItemCount(): Int {
        return myPlansDataSet.size
    }
}
