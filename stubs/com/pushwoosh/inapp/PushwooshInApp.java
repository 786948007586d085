package com.pushwoosh.inapp;

/**
 * Stand-in for Pushwoosh's in-app messaging SDK, which no registry serves: it keeps the user id
 * it was given, where the SDK would send it to Pushwoosh.
 */
public class PushwooshInApp {
    private static final PushwooshInApp INSTANCE = new PushwooshInApp();

    private String userId;

    public static PushwooshInApp getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
