/*
 * Click handler that finishes ConfigurationDownloadActivity. The clicked view is ignored, so any
 * view can share this handler.
 */
package com.valtetro.android;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final ConfigurationDownloadActivity activity;
    FinishOnClickListener(ConfigurationDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
