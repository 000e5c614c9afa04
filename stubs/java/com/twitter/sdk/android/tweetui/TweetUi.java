// Stand-in for the Twitter kit's TweetUi (com.twitter.sdk.android.tweetui): the Fabric kit of the
// tweet views; it has nothing of its own to start.
package com.twitter.sdk.android.tweetui;

import io.fabric.sdk.android.Kit;

public final class TweetUi extends Kit {
}
