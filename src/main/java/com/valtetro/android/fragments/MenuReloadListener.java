package com.valtetro.android.fragments;

import android.support.v4.widget.bx;

/**
 * Refresh callback with the same reload as MenuRefreshListener.
 */
final class MenuReloadListener implements bx {
    final MenuFragment fragment;

    MenuReloadListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        MenuFragment.reloadMenu(this.fragment);
    }
}
