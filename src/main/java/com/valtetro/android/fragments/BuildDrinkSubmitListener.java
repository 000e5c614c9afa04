/*
 * Click handler that rebuilds the fragment's built-drink list from its current items and then
 * switches the fragment to the pre-built tab.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class BuildDrinkSubmitListener implements View.OnClickListener {
    final BuildDrinkFragment fragment;

    BuildDrinkSubmitListener(BuildDrinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setupBuiltDrinkList(this.fragment.items);
        this.fragment.showPreBuiltTab();
    }
}
