/*
 * Pickup counterpart of the delivery tab handler. It sets the order type to "PICKUP" and selects
 * the second button and separator while clearing the first ones. It then shows the pickup counters
 * through a new CounterAdapter.
 */
package com.valtetro.android;

import android.view.View;

final class PickupTabClickListener implements View.OnClickListener {
    final CountersActivity activity;
    PickupTabClickListener(CountersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.orderType = "PICKUP";
        activity.findViewById(R.id.btn_first).setSelected(false);
        activity.findViewById(R.id.btn_second).setSelected(true);
        activity.findViewById(R.id.sep01).setSelected(false);
        activity.findViewById(R.id.sep02).setSelected(true);
        CounterAdapter counterAdapter = new CounterAdapter(activity, activity, activity.getPickupCounters());
        activity.listView.setAdapter(counterAdapter);
        counterAdapter.notifyDataSetChanged();
    }
}
