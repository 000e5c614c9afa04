/*
 * Turns a tap on a filter in the list into a filter run on the FilterFragment, but only when the
 * fragment allows it.
 */
package com.bridania.master.camera;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.camera.filter.Filter2;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view,
                                  final int position,
                                  final long id) {

        // Taps are dropped while a filter is running or before the preview bitmap exists. The row
        // is highlighted before the filter task starts.
        if (!this.fragment.busy && this.fragment.previewBitmap != null) {
            final Filter2 filter = (Filter2) parent.getItemAtPosition(position);

            parent.setSelection(position);
            this.fragment.selectFilter(filter);
        }
    }

}
