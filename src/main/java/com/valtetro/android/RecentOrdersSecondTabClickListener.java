/*
 * Switches the recent orders screen to its second tab on click: selects the second button and
 * separator, clears the first pair, then loads past orders through the activity's static helper.
 */
package com.valtetro.android;

import android.view.View;

final class RecentOrdersSecondTabClickListener implements View.OnClickListener {

    RecentOrdersActivity activity;

    RecentOrdersSecondTabClickListener(RecentOrdersActivity recentOrdersActivity) {
        activity = recentOrdersActivity;
    }

    @Override public final void onClick(View v) {
        activity.findViewById(R.id.btn_first).setSelected(false);
        activity.findViewById(R.id.btn_second).setSelected(true);
        activity.findViewById(R.id.sep01).setSelected(false);
        activity.findViewById(R.id.sep02).setSelected(true);

        RecentOrdersActivity.showPastOrders(activity);
    }
}
