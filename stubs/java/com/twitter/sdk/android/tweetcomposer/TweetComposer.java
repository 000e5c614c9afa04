// Stand-in for the Twitter kit's TweetComposer (com.twitter.sdk.android.tweetcomposer): the Fabric
// kit that composes tweets. Builder.show opens the Twitter app's composer when it is installed, else
// Twitter's web tweet page.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.network.UrlUtils;

public final class TweetComposer extends Kit {

    public static class Builder {
        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            if (this.text != null) {
                throw new IllegalStateException("text already set.");
            }
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    context.startActivity(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
                    return;
                }
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
                    "https://twitter.com/intent/tweet?text=%s&url=%s", UrlUtils.urlEncode(text), UrlUtils.urlEncode("")))));
        }
    }
}
