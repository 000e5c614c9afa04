// Stand-in for the Twitter kit (com.twitter.sdk.android.core): a signed-in user's session.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;

    public TwitterSession(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
