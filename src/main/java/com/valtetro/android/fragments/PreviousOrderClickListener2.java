/*
 * Moves the past-order detail view back by one order. It updates the index, the position label,
 * the current order and the display, and does nothing when the first order is already shown.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;

final class PreviousOrderClickListener2 implements View.OnClickListener {
    final ShowPastOrderDetailFragment fragment;

    PreviousOrderClickListener2(ShowPastOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Keeps currentIndex at 0 or above. For example, at index 2 of 5 orders it moves to 1 and
        // the label gets 2 and 5.
        if (this.fragment.currentIndex > 0) {
            this.fragment.currentIndex = this.fragment.currentIndex - 1;
            ((TextView) this.fragment.rootView.findViewById(R.id.order_number)).setText(String.format(this.fragment.getString(R.string.order_number), new Object[]{Integer.valueOf(this.fragment.currentIndex + 1), Integer.valueOf(this.fragment.orders.size())}));
            this.fragment.currentOrder = this.fragment.orders.get(this.fragment.currentIndex);
            this.fragment.displayOrder();
        }
    }
}
