/*
 * Handles the result of the promo code request started by CartFragment.applyOrClearPromoCode.
 * Success and error run the same refresh of the fragment. They differ only in when the loading
 * view is hidden and in the retry dialog that error adds.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.R;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.ActionCallback;

/**
 * Both outcomes refresh the promo UI, broadcast the cart, update totals and hide the loading view.
 * Retry reruns CartFragment.applyOrClearPromoCode.
 */
final class CheckoutFailureCallback implements ActionCallback {
    final CartFragment fragment;

    CheckoutFailureCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.updatePromoUi();
        fragment.broadcastUpdateCart();
        fragment.updateTotals();
        fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public final void onError(String message) {
        // On error the loading view is hidden before the refresh steps. The retry dialog gets no
        // cancel listener, so cancelling it just closes it.
        fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
        fragment.updatePromoUi();
        fragment.broadcastUpdateCart();
        fragment.updateTotals();
        DialogHelper.showRetryDialog(fragment.activityContext, message, new CheckoutRetryListener(this), null);
    }
}
