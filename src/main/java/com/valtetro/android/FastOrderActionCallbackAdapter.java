/*
 * Bridges the fast-order screen's stored-card prompt to ActionCallback. Each action calls straight
 * into the activity, and only the activity reference is held.
 */
package com.valtetro.android;

import com.valtetro.android.callbacks.ActionCallback;

/**
 * Primary action goes to verifyStoredCard. Secondary action opens the payment profile.
 */
final class FastOrderActionCallbackAdapter implements ActionCallback {
    final FastOrderActivity activity;

    FastOrderActionCallbackAdapter(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryAction() {
        FastOrderActivity.verifyStoredCard(activity);
    }

    @Override
    public final void onSecondaryAction() {
        activity.openPaymentProfile();
    }
}
