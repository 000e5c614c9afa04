package com.bridania.master.social.news.twitter;

import com.bridania.master.settings3.PreferencesRegistry;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.UserTimeline;

public class TwitterNewsFragment extends BaseTwitterFragment {
    @Override
    protected final Timeline<Tweet> createTimeline() {
        final UserTimeline.Builder builder = new UserTimeline.Builder();
        // Only the screen name is set, to the configured @ name; the rest keep their builder
        // defaults.
        builder.screenName(PreferencesRegistry.getSocialPrefs().getTwitterAtName());
        return builder.build();
    }
}
