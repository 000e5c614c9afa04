package com.bridania.master.social.news.twitter;

import com.bridania.master.settings3.PreferencesRegistry;
import com.twitter.sdk.android.tweetui.ak;
import com.twitter.sdk.android.tweetui.am;
import com.twitter.sdk.android.tweetui.ap;

public class TwitterSocialFragment extends BaseTwitterFragment {
    @Override
    protected final ap createTimeline() {
        final am builder = new am();
        // Prefixes "#" to the configured tag, e.g. "fest" becomes "#fest". A null tag yields
        // "#null".
        builder.b = "#" + PreferencesRegistry.getSocialPrefs().getTwitterHash();
        if (builder.b == null) {
            throw new IllegalStateException("query must not be null");
        }
        return new ak(builder.a, builder.b, builder.c, builder.d);
    }
}
