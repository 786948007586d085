/*
 * Marks the shown message as read through the inbox interactor when the details view first
 * attaches. Later attaches, such as after recreation, send nothing. The call goes through
 * loadSessionAware and its result is ignored.
 */
package com.zalrafen.beniq.main.inbox

import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

class InboxDetailsPresenter @Inject constructor(
    private val inboxInteractor: InboxInteractor
) : BaseSessionPresenter<InboxDetailsViewController>(inboxInteractor) {

    override fun onAttach(view: InboxDetailsViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)

        // On first attach, mark the shown message as read
        if (isFirstAttach) {
            markMessageAsRead(view.message)
        }
    }

    private fun markMessageAsRead(message: Message) {
        // A message that is already read sends no request.
        if (!message.isIsRead) {
            loadSessionAware(inboxInteractor.markMessageAsRead(message.messageId)).subscribe {
            }
        }
    }
}
