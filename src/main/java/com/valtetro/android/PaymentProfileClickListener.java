/*
 * Click handler that opens PaymentProfileActivity for a result, passing along the activity's
 * stadium, seat, counter and cart data.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

final class PaymentProfileClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    PaymentProfileClickListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent creditCard = new Intent(activity, PaymentProfileActivity.class);
        creditCard.putExtra("stadium", activity.stadium);
        creditCard.putExtra("seat_info", activity.seatInfo);
        creditCard.putExtra("counter", activity.counter);
        creditCard.putExtra("cart_info", activity.cartInfo);
        creditCard.putExtra("com.appetizeapp.android.intent_get_card", false);
        // Request code 1043 lets this activity's onActivityResult tell the reply from this screen
        // apart; the 0, 0 transition below turns off the switch animation.
        activity.startActivityForResult(creditCard, 1043);
        activity.overridePendingTransition(0, 0);
    }
}
