/*
 * Toggles the recent orders activity's sliding menu on click, calling toggle without an animate
 * argument.
 */
package com.valtetro.android;

import android.view.View;

final class RecentOrdersRefreshClickListener implements View.OnClickListener {
    RecentOrdersActivity activity;
    RecentOrdersRefreshClickListener(RecentOrdersActivity recentOrdersActivity){
        activity = recentOrdersActivity;
    }
    @Override public void onClick(View v) {
        activity.slidingMenuHelper.slidingMenu.toggle();
    }
}
