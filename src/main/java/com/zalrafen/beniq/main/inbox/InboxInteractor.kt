/*
 * Pages an inbox from the server and caches every page fetched so far. getMessages asks for the
 * next page through GetMessagesCommand while areMessagesLeft holds. Each successful page is merged
 * into one MessageResponse and advances the page counter, while failed responses pass through
 * unchanged. markMessageAsRead changes the cache only when the server accepts the mark, and
 * clearInboxMessages resets cache and counter so the next getMessages starts again at page 0.
 */
package com.zalrafen.beniq.main.inbox

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.api.swagger.MessageResponse
import com.zalrafen.beniq.dagger.AppScope
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.NetworkInterceptor
import com.zalrafen.beniq.network.value
import com.zalrafen.beniq.network.commands.GetMessagesCommand
import com.zalrafen.beniq.network.commands.MarkMessageAsReadCommand
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject

private const val PAGE_SIZE = 10

@AppScope
class InboxInteractor @Inject constructor(private val api: DefaultApi,
                                          private val networkInterceptor: NetworkInterceptor,
                                          private val gson: Gson,
                                          private val preferencesStore: PreferencesStore) : BaseSessionInteractor(preferencesStore) {

    /**
     * Holds the first successful page; later pages append their messages into its list, so its
     * other fields, such as totalMessageCount, stay as page one returned them.
     */
    private var messageResponse: MessageResponse? = null
    /**
     * Index of the next page to request; it counts successful pages only.
     */
    private var numPage = 0

    fun clearInboxMessages() {
        numPage = 0
        messageResponse = null
    }

    // More pages may exist while the total count is not below the number of messages already paged through
    fun areMessagesLeft(): Boolean = (messageResponse?.totalMessageCount ?: 0) >= (numPage * PAGE_SIZE)

    fun getRetrievedMessages(): MessageResponse? = messageResponse

    fun getMessages(): Single<Either<GenericError, MessageResponse>> {
        // With no cache the test is 0 >= 0, so the first call always requests. With 25 messages in
        // total, page 2 gives 25 >= 20 and requests, and page 3 gives 25 >= 30 and stops.
        return if (areMessagesLeft()) {
            requestMessages(numPage, PAGE_SIZE)
        } else {
            // When nothing is left, this returns an empty successful response with no network call
            // and no change to the counter.
            Single.just(value(MessageResponse().messages(mutableListOf())))
        }
    }

    private fun requestMessages(numPage: Int, pageSize: Int): Single<Either<GenericError, MessageResponse>> {
        return GetMessagesCommand(numPage, pageSize, api, networkInterceptor, gson, preferencesStore).execute()
                .flatMap { response ->
                    Single.just(handleParticularMessagesError(response))
                }
    }

    private fun handleParticularMessagesError(response: Either<GenericError, MessageResponse>): Either<GenericError, MessageResponse> {
        when (response) {
            is Either.Value -> saveMessageResponse(response.value)
            else -> {}
        }

        return response
    }

    private fun saveMessageResponse(messageResponse: MessageResponse?) {
        if (this.messageResponse == null) {
            this.messageResponse = messageResponse
        } else {
            this.messageResponse?.messages?.addAll(messageResponse!!.messages)
        }
        // The counter advances only here, so a failed request is retried later with the same page
        // index.
        numPage++
    }

    fun markMessageAsRead(messageId: String): Single<Either<GenericError, Void?>> {
        return MarkMessageAsReadCommand(messageId, api, networkInterceptor, gson, preferencesStore).execute()
                .flatMap { response ->
                    Single.just(handleMarkAsReadResponse(messageId, response))
                }
    }

    private fun handleMarkAsReadResponse(messageId: String, response: Either<GenericError, Void?>): Either<GenericError, Void?> {
        // Only a read mark that the server recorded changes the cache. Exactly one cached message
        // must have this id, because single throws if none or several match.
        if (response is Either.Value) {
            messageResponse?.messages?.single { message -> message.messageId == messageId }?.isIsRead = true
            messageResponse?.let {
                // A null unread count stays null.
                it.unreadMessageCount = it.unreadMessageCount?.minus(1)
            }
        }

        return response
    }
}
