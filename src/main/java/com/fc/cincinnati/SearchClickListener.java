/*
 * Expands the fragment's search view when it is tapped, so one tap opens it for typing.
 */
package com.fc.cincinnati;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final CustomPOIFragment fragment;

    SearchClickListener(CustomPOIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        //expands
        fragment.searchView.onActionViewExpanded();
    }
}
