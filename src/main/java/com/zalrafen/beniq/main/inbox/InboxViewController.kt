/*
 * Screen contract for InboxPresenter: loading, error, empty and footer states, plus separate list
 * updates for the first page, an appended page and a redraw.
 */
package com.zalrafen.beniq.main.inbox

import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.session.BaseSessionViewController

interface InboxViewController : BaseSessionViewController {
    /**
     * Accepts any InboxPageItem, while the append and refresh methods accept only InboxMessage
     * items.
     */
    fun loadMessages(messages: List<InboxPageItem>)

    fun loadMoreMessages(messages: List<InboxPageItem.InboxMessage>)

    fun refreshMessages(messages: List<InboxPageItem.InboxMessage>)

    fun showErrorState()

    fun hideErrorState()

    fun showLoadingState()

    fun hideLoadingState()

    fun showEmptyInboxScreen()

    fun showLoadMoreErrorState()

    fun addLoadingFooter()

    fun hideLoadingFooter()

    fun hideAllContent()

    fun showAllContent()

    fun redirectToMessageDetailsScreen(message: Message)

    fun refreshUnreadMessages(unreadMessages: Int)
}
