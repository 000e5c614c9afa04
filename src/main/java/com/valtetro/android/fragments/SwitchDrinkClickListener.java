/*
 * Tap handler that closes the SwitchDrinkFragment through its static close method without
 * reporting any drink.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class SwitchDrinkClickListener implements View.OnClickListener {
    final SwitchDrinkFragment fragment;

    SwitchDrinkClickListener(SwitchDrinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SwitchDrinkFragment.close(this.fragment);
    }
}
