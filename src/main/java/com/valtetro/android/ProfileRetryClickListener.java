/*
 * Retry button handler for a failed profile update.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class ProfileRetryClickListener implements DialogInterface.OnClickListener {
    final ProfileUpdateCallback owner;

    ProfileRetryClickListener(ProfileUpdateCallback profileUpdateCallback) {
        this.owner = profileUpdateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A retry action held by the failed callback takes priority; only without one is the
        // profile resubmitted with the stored name, email, password and success dialog.
        if (owner.retryAction != null) {
            owner.retryAction.onComplete();
        } else {
            AccountInfoActivity.submitProfile(owner.activity, owner.successDialog, owner.name, owner.email, owner.password);
        }
    }
}
