/*
 * Click handler that switches the menu fragment to its drinks listing by calling showDrinks.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class MenuSecondaryClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuSecondaryClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showDrinks();
    }
}
