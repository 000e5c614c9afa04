package com.bridania.master.base;

import android.support.v4.app.ax;

import com.bridania.master.adapter.ListItem;
import com.bridania.master.fragmentwrapper.FragmentTransactionHook;

/**
 * Implementation of on tab selected listener for the {@link BaseTabActivity}.
 */
final class TabListener implements android.support.v7.app.c_2 {
    final BaseTabActivity activity;

    TabListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a(int index) {
        ListItem item = ((BaseTabActivity) activity).tabAdapter.getItemAt(index);
        FragmentTransactionHook category = item.category;
        ax fragmentTransaction = activity.getSupportFragmentManager().a();
        // Reselecting the current tab skips detach and attach, but the transaction is still
        // committed.
        if (!item.equals(activity.currentTab)) {
            // On the first selection there is no previous tab to detach.
            if (activity.currentTab != null) {
                activity.currentTab.category.detachFragment(fragmentTransaction);
            }
            category.attachFragment(fragmentTransaction);
        }
        fragmentTransaction.b();
        activity.currentTab = item;
        return true;
    }
}
