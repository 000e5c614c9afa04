/*
 * Expands the fragment's search view when the attached view is clicked, as if its action view had
 * been opened.
 */
package com.bridania.master.lineup.lineup;

import android.view.View;

final class SearchExpandListener implements View.OnClickListener {

    final LineupFragment fragment;

    SearchExpandListener(LineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchView.onActionViewExpanded();
    }
}
