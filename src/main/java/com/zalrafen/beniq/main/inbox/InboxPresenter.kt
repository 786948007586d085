/*
 * Drives the inbox screen: it fetches messages through loadSessionAware, maps each Message to an
 * InboxPageItem.InboxMessage and tells the InboxViewController which loading, content, error,
 * empty or footer state to show. The first page and later pages use the same getMessages call, and
 * only their result handlers differ, one replacing the list and the other appending to it. Results
 * and non-authentication errors reach the view through tasks passed to executeWhenAvailable.
 */
package com.zalrafen.beniq.main.inbox

import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsActionTag
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.api.swagger.MessageResponse
import com.zalrafen.beniq.base.mvpimplementation.Presenter
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.isAuthenticatedError
import com.zalrafen.beniq.session.BaseSessionPresenter

import javax.inject.Inject

class InboxPresenter @Inject constructor(
    private val inboxInteractor: InboxInteractor,
    private val analytics: Analytics
) : BaseSessionPresenter<InboxViewController>(inboxInteractor) {

    /**
     * Only the first attach clears the interactor's stored messages and starts a load; a later or
     * recreated attach leaves the current list alone.
     */
    override fun onAttach(view: InboxViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        if (isFirstAttach) {
            inboxInteractor.clearInboxMessages()
            loadInboxMessages()
        }
    }

    /**
     * Shows the loading state before subscribing. A result is drawn inside an OnAttachQueueTask,
     * while an error goes straight to handleLoadMessagesError, which queues its own task.
     */
    fun loadInboxMessages() {
        showContent(false)
        loadSessionAware(inboxInteractor.getMessages())
            .subscribe { either ->
                when (either) {
                    is Either.Error -> handleLoadMessagesError(either.error)

                    is Either.Value -> executeWhenAvailable(object : Presenter.OnAttachQueueTask<InboxViewController> {
                        override fun onAttach(
                            view: InboxViewController,
                            isFirstAttach: Boolean,
                            isRecreated: Boolean
                        ) {
                            handleLoadMessagesSuccess(either.value)
                        }
                    })
                }
            }
    }

    /**
     * The error state is cleared either way; true swaps the spinner for the content, and false
     * swaps the content for the spinner.
     */
    private fun showContent(show: Boolean) {
        view.hideErrorState()
        if (show) {
            view.hideLoadingState()
            view.showAllContent()
        } else if (!show) {
            view.showLoadingState()
            view.hideAllContent()
        }
    }

    /**
     * An empty list shows the empty screen and leaves the unread count unchanged; for example, 3
     * messages with unreadMessageCount 2 call refreshUnreadMessages(2) and then loadMessages with
     * 3 items.
     */
    internal fun handleLoadMessagesSuccess(messageResponse: MessageResponse) {
        showContent(true)
        if (messageResponse.messages.size == 0) {
            view.showEmptyInboxScreen()
        } else {
            view.refreshUnreadMessages(messageResponse.unreadMessageCount)
            view.loadMessages(messageResponse.messages.map { InboxPageItem.InboxMessage(it) })
        }
    }

    /**
     * Appends rather than replaces and has no empty-list branch, so an empty page only removes the
     * footer.
     */
    internal fun handleLoadMoreMessagesSuccess(messageResponse: MessageResponse) {
        view.hideLoadingFooter()
        view.loadMoreMessages(messageResponse.messages.map { InboxPageItem.InboxMessage(it) })
    }

    /**
     * Authentication errors change nothing on screen here; any other error hides the content and
     * the spinner and shows the full-screen error.
     */
    internal fun handleLoadMessagesError(error: GenericError) {
        if (!error.isAuthenticatedError()) {
            executeWhenAvailable(object : Presenter.OnAttachQueueTask<InboxViewController> {
                override fun onAttach(
                    view: InboxViewController,
                    isFirstAttach: Boolean,
                    isRecreated: Boolean
                ) {
                    view.hideAllContent()
                    view.hideLoadingState()
                    view.showErrorState()
                }
            })
        }
    }

    /**
     * Keeps the loaded list and only swaps the footer for the load-more error state.
     */
    internal fun handleLoadMoreMessagesError(error: GenericError) {
        if (!error.isAuthenticatedError()) {
            executeWhenAvailable(object : Presenter.OnAttachQueueTask<InboxViewController> {
                override fun onAttach(
                    view: InboxViewController,
                    isFirstAttach: Boolean,
                    isRecreated: Boolean
                ) {
                    view.hideLoadingFooter()
                    view.showLoadMoreErrorState()
                }
            })
        }
    }

    /**
     * Does nothing once areMessagesLeft is false. Otherwise the footer is added before the
     * request, so the success or error handler has a footer to hide.
     */
    fun onLoadMore() {
        if (inboxInteractor.areMessagesLeft()) {
            analytics.sendEvent(
                AnalyticsScreenTag.INBOX.tag,
                AnalyticsActionTag.SCROLL.tag,
                AnalyticsLabelTags.LOAD_MORE.tag
            )
            view.addLoadingFooter()
            loadSessionAware(inboxInteractor.getMessages()).subscribe { either ->
                when (either) {
                    is Either.Error -> handleLoadMoreMessagesError(either.error)

                    is Either.Value ->
                        executeWhenAvailable(object : Presenter.OnAttachQueueTask<InboxViewController> {
                            override fun onAttach(
                                view: InboxViewController,
                                isFirstAttach: Boolean,
                                isRecreated: Boolean
                            ) {
                                handleLoadMoreMessagesSuccess(either.value)
                            }
                        })
                }
            }
        }
    }

    /**
     * Redraws from messages the interactor already holds; if getRetrievedMessages returns null,
     * the view is left as it is.
     */
    fun refreshMessages() {
        inboxInteractor.getRetrievedMessages()?.let {
            view.refreshUnreadMessages(it.unreadMessageCount)
            view.refreshMessages(it.messages.map { message -> InboxPageItem.InboxMessage(message) })
        }
    }

    /**
     * The message id goes with the click event before navigating.
     */
    fun onMessageSelected(message: Message) {
        analytics.sendClickEvent(
            AnalyticsScreenTag.INBOX.tag,
            AnalyticsLabelTags.MESSAGE.tag,
            message.messageId
        )
        view.redirectToMessageDetailsScreen(message)
    }
}
