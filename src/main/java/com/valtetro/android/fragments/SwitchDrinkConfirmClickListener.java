package com.valtetro.android.fragments;

import android.view.View;

final class SwitchDrinkConfirmClickListener implements View.OnClickListener {
    final SwitchDrinkFragment fragment;

    SwitchDrinkConfirmClickListener(SwitchDrinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SwitchDrinkFragment.access$5000(this.fragment);
        SwitchDrinkFragment.access$5000(this.fragment);
        // Reports the drink that DrinkSelectionListener last set, together with switchInfo.
        this.fragment.listener.onDrinkSwitched(this.fragment.selectedDrink, this.fragment.switchInfo);
    }
}
