package com.garmevel.sdk.internal.models;

public class ApplicationResponse {

    private boolean smartListeningEnabled;

    public boolean isSmartListeningEnabled() {
        return smartListeningEnabled;
    }
}
