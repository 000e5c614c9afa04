/*
 * Steps the orders pager forward one order, keeping position, pager, counter label and current
 * order in step, then redraws the order view.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;

final class NextOrderClickListener implements View.OnClickListener {

    final CurrentOrdersFragment fragment;

    NextOrderClickListener(CurrentOrdersFragment currentOrdersFragment) {
        this.fragment = currentOrdersFragment;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing on the last order; with 3 orders, position stops at 2.
        if (fragment.position < fragment.orders.size() - 1) {
            fragment.position = fragment.position + 1;
            fragment.orderPager.onIndexChanged(fragment.position);
            // Zeroing this keeps a later failed load from writing an age for the refresh of a
            // different order.
            fragment.lastUpdatedMillis = 0;
            // The counter label is 1-based: moving from position 0 to 1 with 3 orders shows order
            // 2 of 3.
            fragment.rootView.findViewById(R.id.order_last_updated).setVisibility(View.GONE);
            ((TextView) fragment.rootView.findViewById(R.id.order_number_current)).setText(String.format(fragment.getString(R.string.order_number), fragment.position + 1, fragment.orders.size()));
            fragment.currentOrder = fragment.orders.get(fragment.position);

            fragment.refreshOrderView();
        }
    }
}
