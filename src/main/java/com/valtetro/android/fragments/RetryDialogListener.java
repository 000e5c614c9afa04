/*
 * Result handler for the past-orders error dialog: success fetches the orders again through the
 * callback's fragment, and failure does nothing.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.ResultListener;

final class RetryDialogListener implements ResultListener {
    final PastOrdersCallback callback;

    RetryDialogListener(PastOrdersCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        this.callback.fragment.fetchPastOrders();
    }

    @Override
    public final void onFailure() {
    }
}
