package com.valtetro.android.fragments;

import android.support.v4.widget.bx;

/**
 * Refresh callback that reloads the menu through the owning fragment.
 */
final class MenuRefreshListener implements bx {
    final MenuFragment fragment;

    MenuRefreshListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        MenuFragment.reloadMenu(this.fragment);
    }
}
