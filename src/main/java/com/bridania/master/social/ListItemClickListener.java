/*
 * Item click listener that BaseListActivity installs on its list. It holds the activity but
 * ignores every click, including taps on the invisible header row.
 */
package com.bridania.master.social;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

    final BaseListActivity activity;

    ListItemClickListener(final BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        // For now, do nothing...
    }

}
