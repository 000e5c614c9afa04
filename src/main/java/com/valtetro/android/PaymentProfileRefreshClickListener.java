/*
 * Toggles the payment profile activity's sliding menu on click, passing true to toggle, unlike the
 * back listener which calls it bare.
 */
package com.valtetro.android;

import android.view.View;

final class PaymentProfileRefreshClickListener implements View.OnClickListener{
    PaymentProfileActivity activity;

    PaymentProfileRefreshClickListener(PaymentProfileActivity paymentProfileActivity){
        activity = paymentProfileActivity;
    }

    @Override
    public void onClick(View view) {
        activity.slidingMenuHelper.slidingMenu.toggle(true);
    }
}
