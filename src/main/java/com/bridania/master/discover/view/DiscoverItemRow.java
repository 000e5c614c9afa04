/*
 * Lays out one pager page as side-by-side vertical columns of equal width. Each addItems call adds
 * one column, which stacks its item views at equal height. All item views added are also kept in
 * itemViews, in order, so the pager adapter can rebind them later.
 */
package com.bridania.master.discover.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.ColorRes;
import com.bridania.master.IntegerResources;

import java.util.ArrayList;
import java.util.List;

public final class DiscoverItemRow extends LinearLayout {

    /**
     * Public and only ever appended to here, so code that rebuilds the row must clear it along
     * with the child views.
     */
    public List<DiscoverItemView> itemViews = new ArrayList<DiscoverItemView>();

    public DiscoverItemRow(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call adds one column with weight 1, so three calls split the row's width into thirds,
     * whatever the number of views in each column.
     */
    public final void addItems(DiscoverItemView... views) {

        LinearLayout.LayoutParams llp = null;
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(getResources().getColor(ColorRes.discover_item_background));

        Resources r = this.getContext().getResources();
        // The margin resources are plain integers treated as dp and converted to pixels, then
        // truncated to int. For example, 8 at a density of 2.0 gives 16 px.
        int left = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                r.getInteger(IntegerResources.AP_DISCOVER_ITEM_MARGIN_LEFT),
                r.getDisplayMetrics());
        int top = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                r.getInteger(IntegerResources.AP_DISCOVER_ITEM_MARGIN_TOP),
                r.getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                r.getInteger(IntegerResources.AP_DISCOVER_ITEM_MARGIN_RIGHT),
                r.getDisplayMetrics());
        int bottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                r.getInteger(IntegerResources.AP_DISCOVER_ITEM_MARGIN_BOTTOM),
                r.getDisplayMetrics());

        for (DiscoverItemView itemView : views) {
            // Null views are skipped. A column can still be added with no children, and it still
            // takes its share of the width.
            if (itemView != null) {
                // A height of 0 with weight 1 gives each view in the column an equal share of its
                // height.
                llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
                llp.setMargins(left, top, right, bottom);
                itemView.setLayoutParams(llp);
                ll.addView(itemView);
                itemViews.add(itemView);
            }
        }

        this.addView(ll);
    }

    public final List<DiscoverItemView> getDiscoverItemViews() {
        return itemViews;
    }
}
