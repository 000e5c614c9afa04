/*
 * Checks the drink build before it goes to the cart. If no mixer is chosen, or if a garnish is
 * required and none is selected, an info dialog explains the problem. Otherwise the drink is added
 * straight away when the saved flag is already set; if the flag is not set,
 * SelectMixerFragment.confirmAge runs first.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.view.View;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.dialogs.DialogHelper;

final class NextStepClickListener implements View.OnClickListener {
    final SelectMixerFragment fragment;

    NextStepClickListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The mixer check comes first, so with neither a mixer nor a garnish only the mixer error
        // is shown.
        if (this.fragment.mixerSelected) {
            // garnish is optional, or required and at least one is selected
            boolean noGarnishError = this.fragment.drink.garnishRequired == 0 || (this.fragment.drink.garnishRequired == 1 && this.fragment.selectedGarnishes != null && this.fragment.selectedGarnishes.size() > 0);
            if (noGarnishError) {
                // The saved flag picks the path; both confirm dialog listeners set the flag and
                // then take addDrinkToCart.
                if (AppUtils.isSavedFlagSet(this.fragment.context)) {
                    SelectMixerFragment.addDrinkToCart(this.fragment);
                } else {
                    SelectMixerFragment.confirmAge(this.fragment);
                }
            } else {
                // The title and message are read as string resources through the fragment's
                // context.
                Context context = this.fragment.context;
                DialogHelper.showInfoDialog(context, context.getResources().getString(R.string.garnish_error_title), context.getResources().getString(R.string.garnish_error_message));
            }
        } else {
            Context context = this.fragment.context;
            DialogHelper.showInfoDialog(context, context.getResources().getString(R.string.mixer_error_title), context.getResources().getString(R.string.mixer_error_message));
        }
    }
}
