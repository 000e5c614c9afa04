/*
 * Click handler that switches the menu fragment to its alcohol listing by calling showAlcohol.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class MenuFirstActionListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuFirstActionListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showAlcohol();
    }
}
