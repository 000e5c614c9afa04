/*
 * Switches the counters screen to the delivery tab. It records "DELIVERY" as the order type and
 * marks the first button and separator selected and the second ones unselected. It then sets a new
 * CounterAdapter built from the delivery counters.
 */
package com.valtetro.android;

import android.view.View;

final class DeliveryTabClickListener implements View.OnClickListener {
    final CountersActivity activity;
    DeliveryTabClickListener(CountersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.orderType = "DELIVERY";
        activity.findViewById(R.id.btn_first).setSelected(true);
        activity.findViewById(R.id.btn_second).setSelected(false);
        activity.findViewById(R.id.sep01).setSelected(true);
        activity.findViewById(R.id.sep02).setSelected(false);
        CounterAdapter counterAdapter = new CounterAdapter(activity, activity, activity.getDeliveryCounters());
        activity.listView.setAdapter(counterAdapter);
        counterAdapter.notifyDataSetChanged();
    }
}
