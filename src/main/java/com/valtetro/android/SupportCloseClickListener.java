/*
 * Click handler that closes the support screen by finishing the SupportActivity it was built with.
 */
package com.valtetro.android;

import android.view.View;

final class SupportCloseClickListener implements View.OnClickListener {
    final SupportActivity activity;

    SupportCloseClickListener(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
