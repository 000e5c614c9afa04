/*
 * Forwards every tap to refreshAccountMenu on the menu activity, ignoring which view was clicked.
 */
package com.valtetro.android;

import android.view.View;

final class MenuBaseClickListenerAlt implements View.OnClickListener {
    final MenuBaseActivity activity;

    MenuBaseClickListenerAlt(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshAccountMenu();
    }
}
