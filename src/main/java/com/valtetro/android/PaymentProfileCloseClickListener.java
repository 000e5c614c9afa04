/*
 * Closes the payment profile screen on click by finishing its activity, without setting a result
 * here.
 */
package com.valtetro.android;

import android.view.View;

final class PaymentProfileCloseClickListener implements View.OnClickListener {

    PaymentProfileActivity activity;

    PaymentProfileCloseClickListener(PaymentProfileActivity paymentProfileActivity){
        activity = paymentProfileActivity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
