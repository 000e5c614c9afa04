/*
 * Click handler that switches the menu fragment to its food listing by calling showFood.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class MenuPrimaryClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuPrimaryClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showFood();
    }
}
