/*
 * Periodic poll: marks the orders fragment as refreshing, reloads without error dialogs, and
 * reposts the fragment's refreshRunnable 30 seconds later.
 */
package com.valtetro.android.fragments;

final class CurrentOrdersRefreshRunnable implements Runnable{
    final CurrentOrdersFragment fragment;

    CurrentOrdersRefreshRunnable(CurrentOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshing = true;
        fragment.loadOrders(false);
        fragment.handler.postDelayed(fragment.refreshRunnable, 30000);
    }
}
