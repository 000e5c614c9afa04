/*
 * Dialog button handler for the garnish confirmation. If setting the saved flag through the host
 * activity succeeds, the drink is added to the cart.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

import com.valtetro.android.AppUtils;

final class GarnishConfirmDialogListener implements DialogInterface.OnClickListener {
    final SelectMixerFragment fragment;

    GarnishConfirmDialogListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When enableSavedFlag returns false, nothing is added.
        if (AppUtils.enableSavedFlag(this.fragment.getActivity())) {
            SelectMixerFragment.addDrinkToCart(this.fragment);
        }
    }
}
