package com.valtetro.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app addressed to support; the support screen stays open underneath.
 */
final class EmailUsClickListener implements View.OnClickListener {
    final SupportActivity activity;

    EmailUsClickListener(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
        activity.startActivity(mail);
    }
}
