/*
 * Click listener that holds the payment profile activity but does nothing when clicked.
 */
package com.valtetro.android;

import android.view.View;

final class PaymentProfileNoOpClickListener implements View.OnClickListener {
    PaymentProfileActivity activity;
    PaymentProfileNoOpClickListener(PaymentProfileActivity paymentProfileActivity){
        activity = paymentProfileActivity;
    }

    @Override public void onClick(View v) {

    }
}
