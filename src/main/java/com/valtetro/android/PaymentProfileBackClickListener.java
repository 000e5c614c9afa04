/*
 * Toggles the payment profile activity's sliding menu on click, calling toggle with no animate
 * argument.
 */
package com.valtetro.android;

import android.view.View;

final class PaymentProfileBackClickListener implements View.OnClickListener{
    PaymentProfileActivity activity;

    PaymentProfileBackClickListener(PaymentProfileActivity paymentProfileActivity){
        activity = paymentProfileActivity;
    }

    @Override
    public void onClick(View view) {
        activity.slidingMenuHelper.slidingMenu.toggle();
    }
}
