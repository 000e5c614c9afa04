package com.bridania.master.social.news.twitter;

import com.bridania.master.settings3.PreferencesRegistry;
import com.twitter.sdk.android.tweetui.ap;
import com.twitter.sdk.android.tweetui.bq;
import com.twitter.sdk.android.tweetui.bs;

public class TwitterNewsFragment extends BaseTwitterFragment {
    @Override
    protected final ap createTimeline() {
        final bs builder = new bs();
        // Only field c is set, to the configured @ name; the other fields keep their builder
        // defaults.
        builder.c = PreferencesRegistry.getSocialPrefs().getTwitterAtName();
        return new bq(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f);
    }
}
