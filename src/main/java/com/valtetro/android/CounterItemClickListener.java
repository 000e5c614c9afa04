/*
 * Handles a tap on a counter in one of two modes, chosen by activity.fromCheckout. When browsing,
 * it opens the item screen and passes along the counter, venue, seat and cart info. When coming
 * from checkout, it returns the chosen counter and seat to the caller with RESULT_OK. In both
 * modes, a counter whose status is not exactly "ACTIVE" only shows a closed toast.
 */
package com.valtetro.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;

final class CounterItemClickListener implements AdapterView.OnItemClickListener {
    final CountersActivity activity;
    CounterItemClickListener(CountersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The counter is read back from the list's current adapter, so position refers to
        // whichever tab's counters, delivery or pickup, are showing.
        Counter counter = ((CounterAdapter)activity.listView.getAdapter()).getItem(position);
        new StringBuilder("Selected Counter:\n ").append(counter.toString());
        if(!activity.fromCheckout) {
            if ("ACTIVE".equals(counter.status)) {
                Intent intent = new Intent(activity, DummyGetItemsActivity.class);
                intent.putExtra("counter", counter);
                intent.putExtra("stadium", activity.venue);
                intent.putExtra("seat_info", activity.seatInfo);
                intent.putExtra("selected", false);
                intent.putExtra("cart_info", (CartInfo) activity.getIntent().getParcelableExtra("cart_info"));
                activity.startActivity(intent);
                // With at most one counter, the counters screen finishes behind the item screen,
                // so pressing back skips it. With more counters it stays on the stack.
                if(activity.counters.size() <= 1){
                    activity.finish();
                }
                activity.overridePendingTransition(0, 0);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.closed, counter.name), Toast.LENGTH_LONG).show();
            }
        }else{
            if ("ACTIVE".equals(counter.status)) {
                Intent data = new Intent();
                data.putExtra("counter", counter);
                data.putExtra("seat_info", activity.seatInfo);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.closed, counter.name), Toast.LENGTH_LONG).show();
            }
        }
    }
}
