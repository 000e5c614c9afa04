/*
 * Tap handler whose only action is to pass its stored fragment to the static reorder method; it
 * ignores the tapped view.
 */
package com.valtetro.android.fragments;

import android.view.View;

/**
 * Same action as ReorderButtonClickListener; both call the fragment's reorder.
 */
final class ReorderClickListener implements View.OnClickListener {
    final ShowPastOrderDetailFragment fragment;

    ReorderClickListener(ShowPastOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ShowPastOrderDetailFragment.reorder(this.fragment);
    }
}
