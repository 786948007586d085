/*
 * Carries one inbox message and is Serializable, so it can travel in a Bundle; the read flag is
 * the only field with a setter.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * A message of the user's inbox; the body is HTML.
 */
public class Message implements java.io.Serializable {
    private String messageId;
    private String sender;
    private String sentTime;
    private String subject;
    private String messageText;
    private boolean isRead;

    public String getMessageId() {
        return messageId;
    }

    public String getSender() {
        return sender;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessageText() {
        return messageText;
    }

    /**
     * The getter name keeps the is prefix of the field; the flag is false until set.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
