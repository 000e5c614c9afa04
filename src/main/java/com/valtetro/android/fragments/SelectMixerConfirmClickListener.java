/*
 * Tap handler that sends the fragment's available and selected garnish lists to its listener with
 * no condition, unlike CheckoutClickListener, which checks availability first.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class SelectMixerConfirmClickListener implements View.OnClickListener {
    final SelectMixerFragment fragment;

    SelectMixerConfirmClickListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.onGarnishesChanged(this.fragment.availableGarnishes, this.fragment.selectedGarnishes);
    }
}
