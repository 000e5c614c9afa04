/*
 * Shares one string through SocialShare.shareText, built from the fragment's TEXT-type label, a
 * space and the shortened link. A label "Look" and a link L give "Look L". On failure it only
 * logs, and both paths dismiss the progress dialog first.
 */
package com.bridania.master.profile;

import android.util.Log;

import com.bridania.master.social.SocialShare;

final class ShareTextCallback implements ShortenCallback {
    final ProfileFragment fragment;

    ShareTextCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    public final void onSuccess(String url) {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();

        SocialShare.shareText(fragment.selfFragment, fragment.getTabLabel(com.bridania.master.social.ShareType.TEXT) + " " + url);
    }

    public final void onError() {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();
        Log.e(ProfileFragment.TAG, "Error shortening url");
    }
}
