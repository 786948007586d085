/*
 * Inbox list rows: a wrapped message, a loading footer, or a retry-error footer.
 */
package com.zalrafen.beniq.main.inbox

import com.zalrafen.beniq.api.swagger.Message

sealed class InboxPageItem {
    class InboxMessage(val message: Message) : InboxPageItem()
    object LoadMoreItem : InboxPageItem()
    object LoadMoreErrorItem: InboxPageItem()
}
