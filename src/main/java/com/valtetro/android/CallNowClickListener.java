package com.valtetro.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the support phone number; the support screen stays open underneath.
 */
final class CallNowClickListener implements View.OnClickListener {
    final SupportActivity activity;

    CallNowClickListener(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.support_phone)));
        activity.startActivity(dial);
    }
}
