package com.bridania.master.social;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

/**
 * Share text and links
 */
public class SocialShare {
    private static final String TAG = SocialShare.class.getSimpleName();

    /**
     * Rejects null text. Without the Twitter app, the composer falls back to a browser intent for
     * Twitter's web tweet URL.
     */
    public static void shareText(Fragment fragment, String text) {
        TweetComposer.Builder builder = new TweetComposer.Builder(fragment.getActivity());
        builder.text(text);
        builder.show();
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
