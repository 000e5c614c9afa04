/*
 * Opens a send intent whose text is the fragment's INTENT-type label, a newline and the shortened
 * link; on failure it only logs. Both paths dismiss the fragment's progress dialog first, so that
 * dialog must exist.
 */
package com.bridania.master.profile;

import android.content.Intent;
import android.util.Log;

final class ShareIntentCallback implements ShortenCallback {
    final ProfileFragment fragment;

    ShareIntentCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    public final void onSuccess(String url) {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();

        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.TEXT", fragment.getTabLabel(com.bridania.master.social.ShareType.INTENT) + "\n" + url);
        // Throws ActivityNotFoundException if no installed app handles the intent.
        fragment.startActivity(intent);
    }

    public final void onError() {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();
        Log.e(ProfileFragment.TAG, "Error Shortening Pin.");
    }
}
