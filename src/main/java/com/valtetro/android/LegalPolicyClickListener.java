/*
 * Click handler that opens the legal policy URL in whichever app handles ACTION_VIEW for it.
 */
package com.valtetro.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LegalPolicyClickListener implements View.OnClickListener {
    final SupportActivity activity;

    LegalPolicyClickListener(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @Override
    public final void onClick(View v) {
        // The URL is read from a string resource on each click, so the value for the current
        // configuration is used.
        Uri uri = Uri.parse(activity.getString(R.string.legal_policy_url));
        Intent landingPage = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(landingPage);
    }
}
