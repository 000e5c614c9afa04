/*
 * Sends the shortened link as a text message made of the fragment's SMS-type label, a newline and
 * the link. On failure it only logs, and both paths dismiss the progress dialog first.
 */
package com.bridania.master.profile;

import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.util.Log;

final class SmsShareCallback implements ShortenCallback {
    final ProfileFragment fragment;

    SmsShareCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    public final void onSuccess(String url) {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();

        String message = fragment.getTabLabel(com.bridania.master.social.ShareType.SMS) + "\n" + url;
        Intent intent;
        // From API 19, a plain-text send intent is aimed at the default SMS app. If no default app
        // is reported, the intent stays unrestricted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String smsPackage = Telephony.Sms.getDefaultSmsPackage(fragment.getActivity());
            intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", message);
            if (smsPackage != null) {
                intent.setPackage(smsPackage);
            }
        } else {
            // Before API 19, the message goes in the sms_body extra of a view intent typed for the
            // messaging app.
            intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("sms_body", message);
            intent.setType("vnd.android-dir/mms-sms");
        }
        fragment.startActivity(intent);
    }

    public final void onError() {
        // Dismiss the dialog
        fragment.progressDialog.dismiss();
        Log.e(ProfileFragment.TAG, "Error Shortening Pin.");
    }
}
