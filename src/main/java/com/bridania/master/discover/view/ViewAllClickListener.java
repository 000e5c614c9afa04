/*
 * Passes a "view all" tap to the group's listener, along with the group's type and title as they
 * are at click time.
 */
package com.bridania.master.discover.view;

import android.view.View;

final class ViewAllClickListener implements View.OnClickListener {

    final DiscoverGroupView groupView;

    ViewAllClickListener(DiscoverGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public final void onClick(View view) {
        // No listener means the tap is ignored.
        if (groupView.viewAllListener != null) {
            groupView.viewAllListener.onViewAllClick(groupView.type, groupView.title);
        }
    }
}
