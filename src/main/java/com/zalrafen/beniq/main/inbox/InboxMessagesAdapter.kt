/*
 * Shows inbox rows in a RecyclerView from a private mutable copy of the starting list, choosing a
 * view holder for each kind of InboxPageItem. Callers page in rows with addMessages, replace
 * everything with refreshMessages, and add or remove a trailing footer for loading or for a load
 * error. getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts holder and item to that same type. Row taps and the retry
 * button are passed back through the two listener interfaces.
 */
package com.zalrafen.beniq.main.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.main.inbox.InboxMessagesAdapter.InboxPageViewHolder.InboxMessageViewHolder
import com.zalrafen.beniq.main.inbox.InboxMessagesAdapter.InboxPageViewHolder.LoadMoreErrorViewHolder
import com.zalrafen.beniq.main.inbox.InboxMessagesAdapter.InboxPageViewHolder.LoadMoreViewHolder
import com.zalrafen.beniq.utils.formatDateAsLabel
import com.zalrafen.beniq.utils.userIsAnonymous

class InboxMessagesAdapter(private val items: List<InboxPageItem>,
                           private val inboxMessageSelectedListener: InboxMessageSelectedListener,
                           private val loadMoreRetryListener: InboxLoadMoreRetryListener)
    : RecyclerView.Adapter<InboxMessagesAdapter.InboxPageViewHolder>() {

    /**
     * Copied with toMutableList so the adapter can add and remove rows without changing the list
     * it was given.
     */
    private var messageItems = items.toMutableList()

    var isLoading = false

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so all three must stay in step.
     */
    companion object {
        private const val VIEW_TYPE_MESSAGE = 0
        private const val VIEW_TYPE_LOAD_MORE = 1
        private const val VIEW_TYPE_LOAD_MORE_ERROR = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxPageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_LOAD_MORE_ERROR -> {
                val view = inflater.inflate(R.layout.list_item_load_more_error, parent, false)
                LoadMoreErrorViewHolder(view, loadMoreRetryListener)
            }
            VIEW_TYPE_LOAD_MORE -> {
                val view = inflater.inflate(R.layout.list_item_load_more, parent, false)
                LoadMoreViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.list_item_inbox_message, parent, false)
                // Any other code, in practice VIEW_TYPE_MESSAGE, gets a message row.
                InboxMessageViewHolder(view, inboxMessageSelectedListener)
            }
        }
    }

    override fun getItemCount(): Int = messageItems.size

    override fun onBindViewHolder(holder: InboxPageViewHolder, position: Int) {
        // The casts hold because getItemViewType takes the type from the same item that sits at
        // this position.
        when (getItemViewType(position)) {
            VIEW_TYPE_MESSAGE -> {
                (holder as InboxMessageViewHolder).bind(messageItems[position] as InboxPageItem.InboxMessage,
                        position)
            }
            VIEW_TYPE_LOAD_MORE -> {
                (holder as LoadMoreViewHolder).bind(messageItems[position] as InboxPageItem.LoadMoreItem)
            }
            VIEW_TYPE_LOAD_MORE_ERROR -> {
                (holder as LoadMoreErrorViewHolder).bind(messageItems[position] as InboxPageItem.LoadMoreErrorItem)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (messageItems[position]) {
            is InboxPageItem.InboxMessage -> VIEW_TYPE_MESSAGE
            is InboxPageItem.LoadMoreItem -> VIEW_TYPE_LOAD_MORE
            is InboxPageItem.LoadMoreErrorItem -> VIEW_TYPE_LOAD_MORE_ERROR
        }
    }

    /**
     * Footers are recognised only as the last row, and last() throws on an empty list, so these
     * checks need at least one row.
     */
    private fun hasLoadingFooter() = messageItems.last() is InboxPageItem.LoadMoreItem
    private fun hasLoadMoreErrorFooter() = messageItems.last() is InboxPageItem.LoadMoreErrorItem

    /**
     * Adding is skipped when a loading footer is already last, so repeated calls still leave a
     * single footer.
     */
    fun addLoadingFooter() {
        if (!hasLoadingFooter()) {
            messageItems.add(InboxPageItem.LoadMoreItem)
            notifyItemInserted(messageItems.size - 1)
        }
    }

    /**
     * Does nothing unless the loading footer is the last row; otherwise that row is removed and
     * every row is rebound.
     */
    fun removeLoadingFooter() {
        if (hasLoadingFooter()) {
            messageItems.removeAt(messageItems.size - 1)
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the same guard as addLoadingFooter, but checks for an error footer being last.
     */
    fun addLoadMoreErrorFooter() {
        if (!hasLoadMoreErrorFooter()) {
            messageItems.add(InboxPageItem.LoadMoreErrorItem)
            notifyItemInserted(messageItems.size - 1)
        }
    }

    fun removeLoadMoreErrorFooter() {
        if (hasLoadMoreErrorFooter()) {
            messageItems.removeAt(messageItems.size - 1)
            notifyDataSetChanged()
        }
    }

    fun addMessages(items: List<InboxPageItem>) {
        val initialSize = this.messageItems.size

        this.messageItems.addAll(items)

        // New rows take the positions after the old ones: with 10 rows and 10 added, positions 10
        // to 19 are reported as inserted.
        notifyItemRangeInserted(initialSize, items.size)
    }

    /**
     * Replaces every row, footers included, with the given list.
     */
    fun refreshMessages(items: List<InboxPageItem>) {
        this.messageItems.clear()
        this.messageItems.addAll(items)

        notifyDataSetChanged()
    }

    sealed class InboxPageViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        class LoadMoreErrorViewHolder(itemView: View,
                                      private val loadMoreRetryListener: InboxLoadMoreRetryListener) : InboxPageViewHolder(itemView) {
            fun bind(item: InboxPageItem.LoadMoreErrorItem) {
                // Setting the listener on every bind keeps it attached after the view is recycled.
                itemView.findViewById<Button>(R.id.retryButton).setOnClickListener {
                    loadMoreRetryListener.onRetryClicked()
                }
            }
        }

        class LoadMoreViewHolder(itemView: View) : InboxPageViewHolder(itemView) {
            fun bind(item: InboxPageItem.LoadMoreItem) {
            }
        }

        class InboxMessageViewHolder(itemView: View,
                                     private val messageSelectedListener: InboxMessageSelectedListener) : InboxPageViewHolder(itemView) {
            fun bind(item: InboxPageItem.InboxMessage,
                     position: Int) {
                itemView.findViewById<TextView>(R.id.inbox_message_sender).text = item.message.sender
                itemView.findViewById<TextView>(R.id.inbox_message_date).text = item.message.sentTime.formatDateAsLabel()
                itemView.findViewById<TextView>(R.id.inbox_message_subject).text = item.message.subject

                // The unread dot shows only for an unread message when the profile is not
                // anonymous. The != true test treats a missing profile as not anonymous.
                itemView.findViewById<View>(R.id.inbox_messsage_unread_indicator).visibility = if (App.getAppComponent().preferenceStore.profile?.userIsAnonymous() != true &&
                        !item.message.isIsRead) View.VISIBLE
                else View.GONE

                // Rows alternate by adapter position: even positions such as 0 and 2 get
                // pale_grey, and odd ones such as 3 get white.
                val bgColor = when (position % 2) {
                    0 -> ContextCompat.getColor(itemView.context, R.color.pale_grey)
                    else -> ContextCompat.getColor(itemView.context, R.color.white)
                }

                itemView.setBackgroundColor(bgColor)

                // The listener receives the wrapped Message, not the row position.
                itemView.setOnClickListener { messageSelectedListener.onMessageSelected(item.message) }
            }
        }
    }

    /**
     * Called when the retry button in the error footer is tapped.
     */
    interface InboxLoadMoreRetryListener {
        fun onRetryClicked()
    }

    interface InboxMessageSelectedListener {
        fun onMessageSelected(message: Message)
    }
}
