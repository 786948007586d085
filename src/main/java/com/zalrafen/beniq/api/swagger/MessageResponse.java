/*
 * Holds one page of messages from apiV1MessagesGet with the inbox-wide total and unread counts.
 */
package com.zalrafen.beniq.api.swagger;

import java.util.List;

/**
 * A page of the inbox with the counts of the whole inbox.
 */
public class MessageResponse {
    private List<Message> messages;
    private Integer totalMessageCount;
    private Integer unreadMessageCount;

    /**
     * Replaces the list and returns this, so calls can be chained.
     */
    public MessageResponse messages(List<Message> messages) {
        this.messages = messages;
        return this;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public Integer getTotalMessageCount() {
        return totalMessageCount;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * The unread count can be changed after loading; the total count has no setter.
     */
    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
