/*
 * Click handler that expands the fragment's search view in place, whichever view was tapped.
 */
package com.bridania.master.retail.poi;

import android.view.View;

final class ExpandSearchClickListener implements View.OnClickListener {
    final POIFragment fragment;

    ExpandSearchClickListener(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.searchView.onActionViewExpanded();
    }
}
