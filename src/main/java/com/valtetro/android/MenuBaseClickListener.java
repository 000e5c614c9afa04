/*
 * Forwards every tap to broadcastLogout on the menu activity, ignoring which view was clicked.
 */
package com.valtetro.android;

import android.view.View;

final class MenuBaseClickListener implements View.OnClickListener {
    final MenuBaseActivity activity;

    MenuBaseClickListener(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.broadcastLogout();
    }
}
