/*
 * Click handler that switches the menu fragment to its meals listing by calling showMeals.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class MenuSecondActionListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuSecondActionListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showMeals();
    }
}
