/*
 * Click listener that holds the recent orders activity but does nothing when clicked.
 */
package com.valtetro.android;

import android.view.View;

final class RecentOrdersNoOpClickListener implements View.OnClickListener {
    RecentOrdersActivity activity;
    RecentOrdersNoOpClickListener(RecentOrdersActivity recentOrdersActivity){
        activity = recentOrdersActivity;
    }

    @Override public void onClick(View v) {

    }
}
