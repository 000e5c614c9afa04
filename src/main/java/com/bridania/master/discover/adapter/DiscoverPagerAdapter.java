/*
 * Provides the horizontal pages of one discover section, splitting a flat item list into
 * fixed-size pages and building each page as a DiscoverItemRow of DiscoverItemViews. ViewPager
 * asks for pages through instantiateItem and hands them back through destroyItem, and a small pool
 * of up to three detached rows links the two so later pages can rebind an existing row instead of
 * inflating a new one. Item clicks go back through this adapter's viewAllListener, which the
 * owning adapter sets after construction.
 */
package com.bridania.master.discover.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.view.DiscoverItemRow;
import com.bridania.master.discover.view.DiscoverItemView;
import com.bridania.master.discover.view.DiscoverViewAllListener;

import java.util.List;

public class DiscoverPagerAdapter extends PagerAdapter {

    private static final String TAG = DiscoverPagerAdapter.class.getSimpleName();
    /**
     * Package-visible so DiscoverAdapter2 can swap in a new list and call notifyDataSetChanged
     * without building a new adapter.
     */
    List<? extends DiscoverItem> items;
    private final int itemsPerPage;
    private final boolean showRanks;
    DiscoverViewAllListener viewAllListener;
    /**
     * Rows that destroyItem has detached and instantiateItem has not yet reused. The pool holds at
     * most three.
     */
    private View[] recycledViews = new View[3];

    public DiscoverPagerAdapter(List<? extends DiscoverItem> items, int itemsPerPage, boolean showRanks) {

        this.items = items;
        this.itemsPerPage = itemsPerPage;
        this.showRanks = showRanks;
    }

    @Override
    public final int getCount() {
        int size = items.size();
        // Page count is the item count divided by page size, rounded up. For example, 7 items at 3
        // per page gives 2.33, so 3 pages. An empty list gives 0 pages.
        double d = ((double) size) / ((double) itemsPerPage);
        return (int) Math.ceil(d);
    }

    @Override
    public final boolean isViewFromObject(View container, Object contained) {
        return contained == container;
    }

    @Override
    public final float getPageWidth(int position) {

        // a single page takes the full width
        boolean onlyOnePage = getCount() == 1;
        // A fraction below 1 makes ViewPager show part of the next page beside the current one.
        // With a single page nothing follows it, so it fills the whole width.
        return onlyOnePage ? 1f : 0.930f;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        // Takes the first pooled row, if any, and clears its slot so the same row can't be handed
        // out twice.
        for (int i = 0; i < recycledViews.length; i++) {
            if (recycledViews[i] != null) {
                view = recycledViews[i];
                recycledViews[i] = null;
                break;
            }
        }

        Context context = container.getContext();
        // The array always has itemsPerPage slots, and slots past the end of the list stay null.
        // For example, 7 items at 3 per page puts index 6 alone on page 2 with two null slots,
        // which DiscoverItemView.bind hides.
        final DiscoverItem[] itemsInPage = new DiscoverItem[itemsPerPage];
        int offset = itemsPerPage * position;
        for (int i = 0; i < itemsPerPage; i++) {
            int index = offset + i;
            if (index < items.size()) {
                itemsInPage[i] = items.get(index);
            }
        }

        DiscoverItemRow rowView = (DiscoverItemRow) view;
        if (rowView == null) {

            rowView = new DiscoverItemRow(context);
            populateRow(context, rowView, position, itemsInPage);

        } else {
            List<DiscoverItemView> discoverItemViews = rowView.getDiscoverItemViews();

            // A reused row is rebound in place only when it holds exactly one view per slot. The
            // rank continues across pages, so page 2 with 3 slots shows ranks 7, 8 and 9.
            if (discoverItemViews.size() == itemsInPage.length) {
                for (int i = 0; i < discoverItemViews.size(); i++) {
                    int rank = i + 1 + position * itemsInPage.length;
                    discoverItemViews.get(i).bind(itemsInPage[i], rank, showRanks);
                }
            } else {
                // addItems appends to itemViews, so that list must be cleared along with the child
                // views, or stale views would stay counted.
                rowView.removeAllViews();
                rowView.itemViews.clear();
                populateRow(context, rowView, position, itemsInPage);
            }
        }

        container.addView(rowView);
        return rowView;
    }

    private void populateRow(Context context, DiscoverItemRow parent,
                             int page, DiscoverItem[] itemsInPage) {

        DiscoverItemView[] itemViews = new DiscoverItemView[itemsInPage.length];
        for (int idx = 0; idx < itemsInPage.length; idx++) {
            int rank = idx + 1 + page * itemsInPage.length;
            DiscoverItemView view = DiscoverItemView.create(context, itemsInPage[idx], rank, showRanks);
            // The listener reads the adapter's viewAllListener at click time, so a listener set
            // after the row is built still receives clicks.
            view.setOnClickListener(new RowItemClickListener(this));
            itemViews[idx] = view;
        }

        // An odd count puts the first item alone in a column and pairs the rest. For example, 5
        // items become [0], [1,2], [3,4], and 1 item becomes a single column. Exactly 2 items get
        // two single columns, and other even counts are paired.
        if (itemViews.length % 2 == 1) {
            parent.addItems(itemViews[0]);
            for (int i = 1; i < itemViews.length; i += 2) {
                parent.addItems(itemViews[i], itemViews[i + 1]);
            }
        } else if (itemViews.length == 2) {
            parent.addItems(itemViews[0]);
            parent.addItems(itemViews[1]);
        } else {
            for (int i = 0; i < itemViews.length; i += 2) {
                parent.addItems(itemViews[i], itemViews[i + 1]);
            }
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object contained) {

        View view = (View) contained;
        container.removeView(view);

        // store recycled view
        for (int i = 0; i < recycledViews.length; i++) {
            if (recycledViews[i] == null) {
                recycledViews[i] = view;
                break;
            }
        }
    }

}
