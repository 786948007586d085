/*
 * Shows the inbox as a paged message list and passes user actions to its presenter, which drives
 * the fragment back through the InboxViewController callbacks. loadMessages attaches one
 * long-lived adapter to the RecyclerView. A scroll listener then asks for the next page once the
 * last row is fully visible, and the adapter's isLoading flag holds back further requests until
 * loadMoreMessages clears it. A failed page load adds a retry footer, while a failed full load
 * shows an error view inflated lazily from a ViewStub. Every resume asks the presenter to refresh
 * the messages, and the unread badge is updated on its own.
 */
package com.zalrafen.beniq.main.inbox

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.session.BaseSessionViewControllerFragment
import com.zalrafen.beniq.utils.userIsAnonymous

/**
 * Counts at or above this get a capped label: 100 or 250 show " 99+", while 99 shows "99".
 */
private const val LIMIT_UNREAD_MESSAGES = 100

class InboxFragment :
        BaseSessionViewControllerFragment<InboxPresenter>(),
        InboxViewController,
        InboxMessagesAdapter.InboxMessageSelectedListener,
        InboxMessagesAdapter.InboxLoadMoreRetryListener {

    /**
     * Null until the error stub is inflated for the current view, and set back to null in
     * onDestroyView.
     */
    private var errorStateView: View? = null

    /**
     * Held by the fragment rather than the view, so the same adapter instance is attached again
     * whenever loadMessages runs on a new view.
     */
    private var inboxMessagesAdapter = InboxMessagesAdapter(
            items = emptyList(),
            inboxMessageSelectedListener = this,
            loadMoreRetryListener = this)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the details screen.
        presenter.refreshMessages()
    }

    companion object {
        @JvmStatic
        fun newInstance() = InboxFragment()
    }

    override fun createPresenter(): InboxPresenter {
        return App.getAppComponent().inboxPresenter
    }

    override fun getContentLayoutId() = R.layout.fragment_inbox

    override fun showLoadingState() {
        val progressContainer = requireView().findViewById<FrameLayout>(R.id.progressBarParent)
        progressContainer.visibility = View.VISIBLE
    }

    override fun hideLoadingState() {
        val progressContainer = requireView().findViewById<FrameLayout>(R.id.progressBarParent)
        progressContainer.visibility = View.GONE
    }

    override fun showErrorState() {
        inflateErrorViewIfNeeded()

        errorStateView?.visibility = View.VISIBLE
    }

    override fun hideErrorState() {
        inflateErrorViewIfNeeded()

        errorStateView?.visibility = View.GONE
    }

    override fun hideAllContent() {
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.main_content_layout)
        // INVISIBLE, unlike GONE, keeps the layout's space while the content is hidden.
        linearLayout.visibility = View.INVISIBLE
    }

    override fun showAllContent() {
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.main_content_layout)
        linearLayout.visibility = View.VISIBLE
    }

    override fun refreshUnreadMessages(unreadMessages: Int) {
        val profile = App.getAppComponent().preferenceStore.profile
        val cardVisibility =
                if ((profile == null || !profile.userIsAnonymous()) && unreadMessages > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        val unreadMessageText = if (unreadMessages >= LIMIT_UNREAD_MESSAGES) {
            " 99+"
        } else {
            unreadMessages.toString()
        }

        requireView().findViewById<AppCompatTextView>(R.id.unread_messages_indicator).text = unreadMessageText
        // The text is set even when the badge is hidden, so it is already right when it next
        // becomes visible.
        requireView().findViewById<AppCompatTextView>(R.id.unread_messages_indicator).visibility = cardVisibility
    }

    override fun loadMessages(messages: List<InboxPageItem>) {
        // Each call makes a new layout manager, and the scroll listener added below checks
        // positions against this one.
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.inbox_recycle_view).layoutManager = linearLayoutManager

        inboxMessagesAdapter.addMessages(messages)
        requireView().findViewById<RecyclerView>(R.id.inbox_recycle_view).adapter = inboxMessagesAdapter

        requireView().findViewById<RecyclerView>(R.id.inbox_recycle_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last item is fully visible
                if (!inboxMessagesAdapter.isLoading
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() >= linearLayoutManager.itemCount - 1) {
                    // Set before calling the presenter so later scroll events skip the same page;
                    // only loadMoreMessages clears it. With 20 rows, the request fires once
                    // position 19 is fully visible.
                    inboxMessagesAdapter.isLoading = true
                    presenter.onLoadMore()
                }
            }
        })
    }

    /**
     * A tapped row goes to the presenter rather than opening the details screen here.
     */
    override fun onMessageSelected(message: Message) {
        presenter.onMessageSelected(message)
    }

    override fun redirectToMessageDetailsScreen(message: Message) {
        // With no attached context the navigation is dropped without any message.
        context?.let {
            startActivity(InboxDetailsActivity.createStartIntent(it, message))
        }
    }

    override fun onRetryClicked() {
        // The error footer is removed first, and isLoading is set so the scroll listener does not
        // send a second request while this one runs.
        inboxMessagesAdapter.removeLoadMoreErrorFooter()
        inboxMessagesAdapter.isLoading = true
        presenter.onLoadMore()
    }

    override fun loadMoreMessages(messages: List<InboxPageItem.InboxMessage>) {
        inboxMessagesAdapter.addMessages(messages)
        // Clearing isLoading lets the scroll listener request the next page again.
        inboxMessagesAdapter.isLoading = false
    }

    override fun showLoadMoreErrorState() {
        inboxMessagesAdapter.addLoadMoreErrorFooter()
        // Scrolls to the last adapter position, itemCount - 1, counted after the footer is added.
        requireView().findViewById<RecyclerView>(R.id.inbox_recycle_view).smoothScrollToPosition(inboxMessagesAdapter.itemCount - 1)
    }

    override fun addLoadingFooter() {
        inboxMessagesAdapter.addLoadingFooter()
    }

    override fun hideLoadingFooter() {
        inboxMessagesAdapter.removeLoadingFooter()
    }

    override fun showEmptyInboxScreen() {
        requireView().findViewById<TextView>(R.id.inbox_empty_text_view).visibility = View.VISIBLE
    }

    override fun refreshMessages(messages: List<InboxPageItem.InboxMessage>) {
        inboxMessagesAdapter.refreshMessages(messages)
    }

    /**
     * The cached error view belongs to the view being destroyed; a new view inflates its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        errorStateView = null
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached for the current view.
     * With no fragment view nothing happens, and the show and hide calls do nothing.
     */
    private fun inflateErrorViewIfNeeded() {
        if (errorStateView == null) {
            view?.let { v ->
                errorStateView = v.findViewById<ViewStub>(R.id.errorViewStub).inflate()

                // The button is looked up after inflation, and a tap reloads the whole inbox, not
                // just the next page.
                requireView().findViewById<Button>(R.id.retryButton).setOnClickListener {
                    presenter.loadInboxMessages()
                }
            }
        }
    }
}
