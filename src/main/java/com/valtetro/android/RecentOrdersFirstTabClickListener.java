/*
 * Switches the recent orders screen to its first tab on click: marks the first button and first
 * separator selected, clears the second pair, then shows current orders.
 */
package com.valtetro.android;

import android.view.View;

final class RecentOrdersFirstTabClickListener implements View.OnClickListener {

    RecentOrdersActivity activity;

    RecentOrdersFirstTabClickListener (RecentOrdersActivity recentOrdersActivity) {
        activity = recentOrdersActivity;
    }

    @Override public final void onClick(View v) {
        activity.findViewById(R.id.btn_first).setSelected(true);
        activity.findViewById(R.id.btn_second).setSelected(false);
        activity.findViewById(R.id.sep01).setSelected(true);
        activity.findViewById(R.id.sep02).setSelected(false);

        activity.showCurrentOrders();
    }
}
