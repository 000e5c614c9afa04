/*
 * Tap handler that passes its stored fragment to the static reorder method. It keeps no other
 * state and ignores which view was tapped.
 */
package com.valtetro.android.fragments;

import android.view.View;

/**
 * Same action as ReorderClickListener; both call the fragment's reorder.
 */
final class ReorderButtonClickListener implements View.OnClickListener {
    final ShowPastOrderDetailFragment fragment;

    ReorderButtonClickListener(ShowPastOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ShowPastOrderDetailFragment.reorder(this.fragment);
    }
}
