package com.valtetro.android.fragments;

import android.support.v4.widget.bx;

/**
 * Refresh callback that reloads the merchandise list through the fragment.
 */
final class MerchRefreshListener implements bx {
    final MerchFragment fragment;

    MerchRefreshListener(MerchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        MerchFragment.reloadMerch(this.fragment);
    }
}
