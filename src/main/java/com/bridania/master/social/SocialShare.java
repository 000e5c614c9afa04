package com.bridania.master.social;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.fabric.sdk.android.services.network.UrlUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.af;

/**
 * Share text and links
 */
public class SocialShare {
    private static final String TAG = SocialShare.class.getSimpleName();

    /**
     * Rejects null text. When builder.a() gives no intent, this falls back to a browser intent for
     * Twitter's web tweet URL, with an empty url parameter when builder.c is null.
     */
    public static void shareText(Fragment fragment, String text) {
        af builder = new af(fragment.getActivity());
        if (text == null) {
            throw new IllegalArgumentException("text must not be null.");
        }
        if (builder.b != null) {
            throw new IllegalStateException("text already set.");
        }
        builder.b = text;

        Intent intent = builder.a();
        if (intent == null) {
            // No intent available. Try web intent instead.
            String urlText = builder.c == null ? ""
                    : builder.c.toString();
            String urlString = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                    UrlUtils.urlEncode(builder.b), UrlUtils.urlEncode(urlText));
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        }

        builder.a.startActivity(intent);
    }

    /**
     * The title is sent as the link's content description. AUTOMATIC lets ShareDialog choose how
     * to present the share.
     */
    public static void shareLink(Fragment fragment, String url, String title) {
        ShareLinkContent content =  new ShareLinkContent.Builder()
                .setContentDescription(title)
                .setContentUrl(Uri.parse(url))
                .build();

        ShareDialog dialog = new ShareDialog(fragment);
        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

}
