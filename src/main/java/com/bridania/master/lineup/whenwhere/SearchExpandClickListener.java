/*
 * When the attached view is clicked, expands the base fragment's search view through SearchView's
 * action-view expand call.
 */
package com.bridania.master.lineup.whenwhere;

import android.view.View;

final class SearchExpandClickListener
        implements View.OnClickListener {

    final BaseWhenWhereFragment fragment;

    SearchExpandClickListener(BaseWhenWhereFragment baseWhenWhereFragment) {
        this.fragment = baseWhenWhereFragment;
    }

    public final void onClick(View view) {
        fragment.searchView.onActionViewExpanded();
    }
}
