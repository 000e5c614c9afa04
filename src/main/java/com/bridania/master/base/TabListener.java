/*
 * Switches the BaseTabActivity's content when a list navigation item is chosen. It detaches the
 * previous tab's fragment and attaches the new one in a single transaction.
 */
package com.bridania.master.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.bridania.master.adapter.ListItem;
import com.bridania.master.fragmentwrapper.FragmentTransactionHook;

/**
 * Implementation of on tab selected listener for the {@link BaseTabActivity}.
 */
final class TabListener implements ActionBar.OnNavigationListener {
    final BaseTabActivity activity;

    TabListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(int index, long itemId) {
        ListItem item = activity.tabAdapter.getItemAt(index);
        FragmentTransactionHook category = item.category;
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // Reselecting the current tab commits an empty transaction; ListItem.equals decides what
        // counts as the same tab.
        if (!item.equals(activity.currentTab)) {
            if (activity.currentTab != null) {
                activity.currentTab.category.detachFragment(fragmentTransaction);
            }
            category.attachFragment(fragmentTransaction);
        }
        fragmentTransaction.commit();
        // Stored after the commit so the next selection knows which fragment to detach.
        activity.currentTab = item;
        return true;
    }
}
