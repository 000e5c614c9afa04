/*
 * Checkout button on the fast-order screen. Each click calls startCheckout on the activity.
 */
package com.valtetro.android;

import android.view.View;

final class FastOrderClickListener implements View.OnClickListener {
    final FastOrderActivity activity;

    FastOrderClickListener(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startCheckout();
    }
}
