// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget). With no Facebook app
// here, it shares as the SDK's web mode does: it opens Facebook's web share page for the link.
package com.facebook.share.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show(ShareLinkContent content, Mode mode) {
        Uri.Builder uri = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon();
        if (content.getContentUrl() != null) {
            uri.appendQueryParameter("u", content.getContentUrl().toString());
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
        } catch (ActivityNotFoundException e) {
            Log.w("ShareDialog", "No browser to share with", e);
        }
    }

    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }
}
