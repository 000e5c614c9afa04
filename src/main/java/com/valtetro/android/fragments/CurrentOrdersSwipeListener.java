package com.valtetro.android.fragments;

import android.support.v4.widget.bx;

final class CurrentOrdersSwipeListener implements bx {
    final CurrentOrdersFragment fragment;

    CurrentOrdersSwipeListener(CurrentOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.refreshing = true;
        // Passes true so a failed load opens the error dialog.
        fragment.loadOrders(true);
    }
}
