package com.bridania.master.discover;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Two-span grid whose default item params depend on the display width.
 */
final class DiscoverGridLayoutManager extends GridLayoutManager {
    final BaseDiscoverFragment fragment;

    public DiscoverGridLayoutManager(BaseDiscoverFragment fragment, Context context) {
        // Two spans per row; DiscoverSpanSizeLookup returns 1 or 2 per position.
        super(context, 2);
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Second argument is half the display width in pixels, e.g.
        // 540 on a 1080-pixel screen.
        return new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.fragment.getActivity().getResources().getDisplayMetrics().widthPixels / 2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
