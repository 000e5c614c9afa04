/*
 * Logout button on the fast-order screen. It logs the user out, then has the activity update its
 * logout button and its total.
 */
package com.valtetro.android;

import android.view.View;

import com.valtetro.android.data.User;

final class FastOrderLogoutClickListener implements View.OnClickListener{
    final FastOrderActivity activity;

    FastOrderLogoutClickListener(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        User.logout(activity);
        activity.updateLogoutButton();
        activity.updateTotal();
    }
}
