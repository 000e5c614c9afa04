// Stand-in for the Twitter kit's TweetUi (com.twitter.sdk.android.tweetui): the tweets of one user,
// named by screen name.
package com.twitter.sdk.android.tweetui;

import android.net.Uri;

public class UserTimeline extends ApiTimeline {
    private final String screenName;

    UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    @Override
    Uri.Builder pageUri(Long sinceId) {
        Uri.Builder uri = Uri.parse("https://api.twitter.com/1.1/statuses/user_timeline.json").buildUpon()
                .appendQueryParameter("screen_name", screenName);
        if (sinceId != null) {
            uri.appendQueryParameter("since_id", String.valueOf(sinceId));
        }
        return uri;
    }

    public static class Builder {
        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
