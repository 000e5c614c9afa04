/*
 * Click handler that asks the current orders fragment to reload its orders through the fragment's
 * static refresh helper.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class CurrentOrdersButtonListener implements View.OnClickListener {
    final CurrentOrdersFragment fragment;

    CurrentOrdersButtonListener(CurrentOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CurrentOrdersFragment.refreshOrders(this.fragment);
    }
}
