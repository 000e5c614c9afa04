/*
 * Moves the past-order detail view forward by one order. It updates the index, the position label,
 * the current order and the display, and does nothing when the last order is already shown.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;

final class NextOrderClickListener2 implements View.OnClickListener {
    final ShowPastOrderDetailFragment fragment;

    NextOrderClickListener2(ShowPastOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The bound keeps currentIndex at most size - 1. With 3 orders, index 1 moves to 2 and the
        // label gets 3 and 3; further taps then do nothing.
        if (this.fragment.currentIndex < this.fragment.orders.size() - 1) {
            this.fragment.currentIndex = this.fragment.currentIndex + 1;
            ((TextView) this.fragment.rootView.findViewById(R.id.order_number)).setText(String.format(this.fragment.getString(R.string.order_number), new Object[]{Integer.valueOf(this.fragment.currentIndex + 1), Integer.valueOf(this.fragment.orders.size())}));
            this.fragment.currentOrder = this.fragment.orders.get(this.fragment.currentIndex);
            this.fragment.displayOrder();
        }
    }
}
