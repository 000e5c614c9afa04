package com.valtetro.android.fragments;

import android.view.View;

/**
 * Same action as ReorderClickListener; both call the fragment's access$5500.
 */
final class ReorderButtonClickListener implements View.OnClickListener {
    final ShowPastOrderDetailFragment fragment;

    ReorderButtonClickListener(ShowPastOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ShowPastOrderDetailFragment.access$5500(this.fragment);
    }
}
