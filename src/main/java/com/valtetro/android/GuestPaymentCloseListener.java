/*
 * Close button on the guest payment screen. A click finishes the activity.
 */
package com.valtetro.android;

import android.view.View;

final class GuestPaymentCloseListener implements android.view.View.OnClickListener {
    final GuestPaymentActivity activity;

    GuestPaymentCloseListener(GuestPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
