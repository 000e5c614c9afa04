package com.valtetro.android;

import com.valtetro.android.callbacks.ActionCallback;

/**
 * Primary action goes to access$6100. Secondary action opens the payment profile.
 */
final class FastOrderActionCallbackAdapter implements ActionCallback {
    final FastOrderActivity activity;

    FastOrderActionCallbackAdapter(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryAction() {
        FastOrderActivity.access$6100(activity);
    }

    @Override
    public final void onSecondaryAction() {
        activity.openPaymentProfile();
    }
}
