/*
 * Switches the fragment to the tab bound to this listener: the tab view's tag, which must be a
 * String, is stored in fragment.tabTag and then passed to selectTab.
 */
package com.bridania.master.profile;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final View tabView;

    ItemClickListener(ProfileFragment profileFragment, View view) {
        fragment = profileFragment;
        tabView = view;
    }

    public final void onClick(View view) {
        fragment.tabTag = (String) tabView.getTag();
        fragment.selectTab(fragment.tabTag);
    }
}
