/*
 * Shows a search timeline for the hashtag stored in the social preferences.
 */
package com.bridania.master.social.news.twitter;

import com.bridania.master.settings3.PreferencesRegistry;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.Timeline;

public class TwitterSocialFragment extends BaseTwitterFragment {
    @Override
    protected final Timeline<Tweet> createTimeline() {
        final SearchTimeline.Builder builder = new SearchTimeline.Builder();
        // The stored tag is prefixed with '#', so a stored value of music becomes the query
        // #music.
        builder.query("#" + PreferencesRegistry.getSocialPrefs().getTwitterHash());
        return builder.build();
    }
}
