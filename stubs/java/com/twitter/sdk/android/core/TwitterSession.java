// Stand-in for the Twitter kit (com.twitter.sdk.android.core): a signed-in user's session.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String authToken;

    public TwitterSession(long userId, String authToken) {
        this.userId = userId;
        this.authToken = authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }
}
