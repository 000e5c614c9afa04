/*
 * Dialog button handler that sets the saved flag through the fragment's context and, only when
 * that succeeds, adds the drink through SelectMixerFragment.addDrinkToCart.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

import com.valtetro.android.AppUtils;

final class MixerConfirmDialogListener implements DialogInterface.OnClickListener {
    final SelectMixerFragment fragment;

    MixerConfirmDialogListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AppUtils.enableSavedFlag(this.fragment.context)) {
            SelectMixerFragment.addDrinkToCart(this.fragment);
        }
    }
}
