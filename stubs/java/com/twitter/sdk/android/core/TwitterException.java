// Stand-in for the Twitter kit (com.twitter.sdk.android.core): a failed kit request.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
