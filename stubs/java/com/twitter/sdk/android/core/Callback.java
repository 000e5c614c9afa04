// Stand-in for the Twitter kit (com.twitter.sdk.android.core): the outcome of a kit request.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
