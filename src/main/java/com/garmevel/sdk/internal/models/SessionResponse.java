package com.garmevel.sdk.internal.models;

public class SessionResponse {

    private String sessionId;

    public String sessionId() {
        return sessionId;
    }
}
