/*
 * Shows a list of resource cards in a RecyclerView, one card per ResourceContent, and reports taps
 * through the listener passed to the constructor. Each holder looks up its views once, and bind
 * then refills them for a new item. Binding first sets or hides the remote icon, then clears the
 * message parts, then fills the text according to the resource type. Because holders are reused,
 * every bind must reset any view that an earlier item may have changed. Text fields go through
 * htmlToText, so markup in the data is shown as styled text.
 */
package com.zalrafen.beniq.main.homescreen.adapter

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.ResourceContent
import com.zalrafen.beniq.data.ResourceType
import com.zalrafen.beniq.utils.loadZalrafenMediaUrl

class ResourcesRecyclerViewAdapter(
    private val resources: List<ResourceContent>,
    val listener: (ResourceContent) -> Unit
) : RecyclerView.Adapter<ResourcesRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val cardView = LayoutInflater.from(parent.context).inflate(R.layout.card_resource_layout,parent,false)
        return  ViewHolder(cardView)
    }

    /**
     * Forces a redraw each time a reused card is attached again.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.invalidate()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(resources[position], listener)
    }

    override fun getItemCount(): Int {
        return resources.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mainText: TextView = itemView.findViewById(R.id.resourceMainText)
        var messagesTopPreText: TextView = itemView.findViewById(R.id.resourceMessagesTopText)
        var messageCountText: TextView = itemView.findViewById(R.id.messageCountText)
        var icon: ImageView = itemView.findViewById(R.id.resourceIcon)

        /**
         * The with(itemView) block lets setOnClickListener act on the whole card, so a tap
         * anywhere on it passes this resource to the listener.
         */
        fun bind(
            resource: ResourceContent, listener: (ResourceContent) -> Unit
        ) = with(itemView) {
            // A null data object and an empty icon string both count as no icon, and in either
            // case the icon is hidden.
            if (!resource.data?.icon.isNullOrEmpty()) {
                icon.visibility = View.VISIBLE
                icon.loadZalrafenMediaUrl(resource.data?.icon, R.drawable.ic_web, 240)
            } else {
                icon.visibility = View.GONE
            }

            // The message parts stay only on a MESSAGES card, and the main text shows until a
            // branch hides it.
            messagesTopPreText.text = null
            messageCountText.visibility = View.GONE
            mainText.visibility = View.VISIBLE
            // LINK, VIDEO and ARTICLESANDVIDEOS share one text rule. Any other type keeps the
            // reset state and only prints a message, so the main text stays visible with whatever
            // an earlier item left in it.
            when (resource.resourceType) {
                ResourceType.MESSAGES -> setupMessages(resource)
                ResourceType.LINK ->setupTextWithResourceTitle(resource)
                ResourceType.VIDEO ->setupTextWithResourceTitle(resource)
                ResourceType.ARTICLESANDVIDEOS -> setupTextWithResourceTitle(resource)
                else -> print("resource title not supported")
            }
            setOnClickListener { listener(resource) }
        }

        /**
         * Runs after bind has already set the icon, so the unread background it sets replaces any
         * loaded icon. It also makes the icon visible even when the resource has no icon URL.
         */
        private fun setupMessages(resource: ResourceContent) {
            messagesTopPreText.text = resource.data?.messageCountPreText?.let {
                htmlToText(
                    it
                )
            }
            mainText.text = resource.data?.messageCountPostText?.let {
                htmlToText(
                    it
                )
            }
            // If recentMessageCount is missing, the count badge shows "0" rather than staying
            // blank.
            messageCountText.text = resource.data?.recentMessageCount ?: "0"
            messageCountText.visibility = View.VISIBLE
            var drawable = ContextCompat.getDrawable(this.itemView.context,R.drawable.unread_email_background_rectangle) as Drawable
            icon.setImageDrawable(drawable)
            icon.visibility = View.VISIBLE
        }

        @Suppress("unused")
        private fun setupTextWithResourceName(resource: ResourceContent) {
            if (!resource.data?.name.isNullOrEmpty()) {
                mainText.text =
                    resource.data?.name?.let { htmlToText(it) }

            } else if (!resource.data?.title.isNullOrEmpty()) {
                mainText.text =
                    resource.data?.title?.let { htmlToText(it) }

            } else {
                mainText.visibility = View.GONE
            }
        }

        /**
         * Prefers title over name. For example, title "" with name "Help" shows "Help", and if
         * both are empty the main text is hidden.
         */
        private fun setupTextWithResourceTitle(resource: ResourceContent) {
            if (!resource.data?.title.isNullOrEmpty()) {
                mainText.text =
                    resource.data?.title?.let { htmlToText(it) }

            } else if (!resource.data?.name.isNullOrEmpty()) {
                mainText.text =
                    resource.data?.name?.let { htmlToText(it) }

            } else {
                mainText.visibility = View.GONE
            }
        }

        private fun htmlToText(string: String): CharSequence {
            // On Android N (API 24) and later, the flagged overload with legacy mode is used.
            // Older versions have only the deprecated one-argument call.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(string)
            }
        }
    }
}
