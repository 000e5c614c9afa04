// Stand-in for the Twitter kit (com.twitter.sdk.android.core): a request refused for want of a
// signed-in session.
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String message) {
        super(message);
    }
}
