/*
 * Passes the shortened link and the fragment's LINK-type label, as separate arguments, to
 * SocialShare.shareLink; on failure it only logs. Either way the progress dialog is dismissed
 * first, so it must exist.
 */
package com.bridania.master.profile;

import android.util.Log;

import com.bridania.master.social.SocialShare;

final class ShareLinkCallback implements ShortenCallback {
    final ProfileFragment fragment;

    ShareLinkCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    public final void onSuccess(String url) {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();

        SocialShare.shareLink(fragment.selfFragment, url, fragment.getTabLabel(com.bridania.master.social.ShareType.LINK));
    }

    public final void onError() {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();
        Log.e(ProfileFragment.TAG, "Error shortening url");
    }
}
