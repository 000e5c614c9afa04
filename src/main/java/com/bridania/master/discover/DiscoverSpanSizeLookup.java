/*
 * Tells the two-column discover grid how many columns each adapter position fills.
 */
package com.bridania.master.discover;

import android.support.v7.widget.GridLayoutManager;

import com.bridania.master.discover.adapter.DiscoverAdapter;

/**
 * Header positions always span all columns; other rows span one.
 */
final class DiscoverSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseDiscoverFragment fragment;

    DiscoverSpanSizeLookup(BaseDiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        int spanSize;
        // With an even item count, position 1 also takes the full row. For example, with 6 items,
        // position 1 and the header positions span both columns; with an odd count, only headers
        // do.
        if(this.fragment.adapter.getItemCount() % 2 == 0) {
            if(!DiscoverAdapter.isHeaderPosition(position) && position != 1) {
                spanSize = 1;
            } else {
                // Full width is read from the layout manager's span count rather than fixed at 2.
                spanSize = this.fragment.layoutManager.getSpanCount();
            }
        } else if(DiscoverAdapter.isHeaderPosition(position)) {
            spanSize = this.fragment.layoutManager.getSpanCount();
        } else {
            spanSize = 1;
        }

        return spanSize;
    }
}
