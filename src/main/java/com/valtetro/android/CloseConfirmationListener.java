/*
 * Closes the confirmation screen when clicked. Calling overridePendingTransition with 0, 0 right
 * after finish suppresses the exit animation.
 */
package com.valtetro.android;

import android.view.View;

final class CloseConfirmationListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    CloseConfirmationListener(ConfirmationActivity confirmationActivity) {
        activity = confirmationActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
