/*
 * Forwards every tap to onPay on the menu activity, ignoring which view was clicked.
 */
package com.valtetro.android;

import android.view.View;

final class MenuBaseClickListenerB implements View.OnClickListener {
    final MenuBaseActivity activity;

    MenuBaseClickListenerB(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPay();
    }
}
