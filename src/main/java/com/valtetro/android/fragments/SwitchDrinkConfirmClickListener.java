/*
 * Confirm tap: closes the SwitchDrinkFragment, then reports the selectedDrink set by
 * DrinkSelectionListener, together with switchInfo, to the fragment's listener.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class SwitchDrinkConfirmClickListener implements View.OnClickListener {
    final SwitchDrinkFragment fragment;

    SwitchDrinkConfirmClickListener(SwitchDrinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SwitchDrinkFragment.close(this.fragment);
        SwitchDrinkFragment.close(this.fragment);
        this.fragment.listener.onItemChosen(this.fragment.selectedDrink, this.fragment.switchInfo);
    }
}
