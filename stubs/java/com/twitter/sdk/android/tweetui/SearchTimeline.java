// Stand-in for the Twitter kit's TweetUi (com.twitter.sdk.android.tweetui): the tweets that match a
// search query.
package com.twitter.sdk.android.tweetui;

import android.net.Uri;

public class SearchTimeline extends ApiTimeline {
    private final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    @Override
    Uri.Builder pageUri(Long sinceId) {
        Uri.Builder uri = Uri.parse("https://api.twitter.com/1.1/search/tweets.json").buildUpon()
                .appendQueryParameter("q", query);
        if (sinceId != null) {
            uri.appendQueryParameter("since_id", String.valueOf(sinceId));
        }
        return uri;
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            if (query == null) {
                throw new IllegalStateException("query must not be null");
            }
            return new SearchTimeline(query);
        }
    }
}
