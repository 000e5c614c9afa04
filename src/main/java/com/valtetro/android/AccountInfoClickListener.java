/*
 * Handles taps on the account entry of the sliding menu. From any other menu screen it opens
 * AccountInfoActivity and carries over the venue, seat info, counter and cart extras. On the
 * account screen itself it only toggles the menu.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

final class AccountInfoClickListener implements View.OnClickListener {
    final MenuBaseActivity activity;

    AccountInfoClickListener(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!(activity instanceof AccountInfoActivity)) {
            Intent intent = new Intent(activity, AccountInfoActivity.class);
            intent.putExtra("stadium", activity.stadium);
            intent.putExtra("seat_info", activity.seatInfo);
            intent.putExtra("counter", activity.counter);
            intent.putExtra("cart_info", activity.cartInfo);
            activity.startActivity(intent);
            // Zero resources for both animations, so the switch has no transition.
            activity.overridePendingTransition(0, 0);
        } else {
            activity.slidingMenuHelper.slidingMenu.toggle();
        }
    }
}
