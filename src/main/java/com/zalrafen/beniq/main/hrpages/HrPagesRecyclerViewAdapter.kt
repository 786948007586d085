/*
 * Binds each HR page to an inflated card row that shows its title. Cards for pages with a URL pass
 * that URL to the listener when tapped. The list is fixed at construction, so the item count and
 * positions come straight from it.
 */
package com.zalrafen.beniq.main.hrpages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.HrPagesContent

class HrPagesRecyclerViewAdapter(private val hrpages: List<HrPagesContent>,  val listener:  ((String) -> Unit)):
    RecyclerView.Adapter<HrPagesRecyclerViewAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.hrpage_link_row_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Asks the row to redraw each time it enters the window again.
        holder.itemView.invalidate()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hrpage = hrpages[position]
        holder.bind(hrpage)
    }

    override fun getItemCount(): Int {
        return hrpages.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var linkText: TextView
        /**
         * Set only when the bound page has a URL, and read by handleClick at tap time.
         */
        lateinit var urlLink: String
        lateinit var hrcard: CardView


        /**
         * Ignores the clicked view and returns the URL from this holder's latest bind.
         */
        internal fun handleClick(it: View): String {
            return urlLink
        }

        fun bind(hrpage: HrPagesContent) = with(itemView) {
            linkText = itemView.findViewById(R.id.linkText)
            linkText.text = hrpage.title
            hrcard = itemView.findViewById(R.id.hr_card_view)
            // Pages without a URL get no click listener set here.
            hrpage.url?.let {
                urlLink = it
                hrcard.setOnClickListener {
                    listener(
                        handleClick(
                            it
                        )
                    )
                }
            }
        }
    }

}
