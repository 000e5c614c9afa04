/*
 * A tap on one past-order row hands the fragment's whole orders list and this row's fixed position
 * to ordersCallbacks.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
    final PastOrdersFragment fragment;
    final int position;

    OrderClickListener(PastOrdersFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        fragment.ordersCallbacks.onOrderSelected(fragment.orders,position);
    }
}
