/*
 * Steps the orders pager back one order, keeping position, pager, counter label and current order
 * in step, then redraws the order view.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;

final class PreviousOrderClickListener implements View.OnClickListener {

    final CurrentOrdersFragment fragment;

    PreviousOrderClickListener(CurrentOrdersFragment currentOrdersFragment) {
        this.fragment = currentOrdersFragment;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing on the first order, so position never goes below 0.
        if (fragment.position > 0) {
            fragment.position = fragment.position - 1;
            fragment.orderPager.onIndexChanged(fragment.position);
            // Zeroing this keeps a later failed load from writing an age for the refresh of a
            // different order.
            fragment.lastUpdatedMillis = 0;
            fragment.rootView.findViewById(R.id.order_last_updated).setVisibility(View.GONE);
            ((TextView) fragment.rootView.findViewById(R.id.order_number_current)).setText(String.format(fragment.getString(R.string.order_number), fragment.position + 1, fragment.orders.size()));
            fragment.currentOrder = fragment.orders.get(fragment.position);

            // Refresh the view
            fragment.refreshOrderView();
        }
    }
}
