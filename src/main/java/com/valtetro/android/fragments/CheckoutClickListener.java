/*
 * On tap, forwards the fragment's available and selected garnish lists to its listener when the
 * drink is available and has additional items. An unavailable drink shows a toast instead.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.Toast;

final class CheckoutClickListener implements View.OnClickListener {
    final SelectMixerFragment fragment;

    CheckoutClickListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.drink.available == 1) {
            // A null or empty additionalItems list sends nothing. Values of available other than 0
            // or 1 also do nothing.
            if (this.fragment.drink.additionalItems != null && this.fragment.drink.additionalItems.size() > 0) {
                this.fragment.listener.onGarnishesChanged(this.fragment.availableGarnishes, this.fragment.selectedGarnishes);
            }
        } else if (this.fragment.drink.available == 0) {
            Toast.makeText(this.fragment.context, "Garnish not available..", Toast.LENGTH_SHORT).show();
        }
    }
}
