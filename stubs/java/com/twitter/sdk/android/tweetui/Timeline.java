// Stand-in for the Twitter kit's TweetUi (com.twitter.sdk.android.tweetui): a source of timeline
// items, read newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

public interface Timeline<T> {
    /** Loads the items newer than minPosition (all of the newest when null). */
    void next(Long minPosition, Callback<TimelineResult<T>> callback);
}
