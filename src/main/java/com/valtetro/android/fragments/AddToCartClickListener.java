/*
 * When the add-to-cart view is tapped, passes the BuildDrinkFragment's current selectedItem and
 * otherMixers to the fragment's stepListener, reading both at tap time.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class AddToCartClickListener implements View.OnClickListener {
    final BuildDrinkFragment fragment;

    AddToCartClickListener(BuildDrinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.stepListener.onItemChosen(fragment.selectedItem, fragment.otherMixers);
    }
}
