/*
 * Tap handler that leaves the garnish picker through PickGarnishFragment.goBack without changing
 * any selection.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class GarnishDoneClickListener implements View.OnClickListener {
    final PickGarnishFragment fragment;

    GarnishDoneClickListener(PickGarnishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PickGarnishFragment.goBack(this.fragment);
    }
}
