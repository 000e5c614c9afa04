/*
 * Retry button handler that asks the current orders fragment to load its orders again through
 * retryLoad.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class OrdersRetryClickListener implements View.OnClickListener {
    final CurrentOrdersFragment fragment;

    OrdersRetryClickListener(CurrentOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.retryLoad();
    }
}
