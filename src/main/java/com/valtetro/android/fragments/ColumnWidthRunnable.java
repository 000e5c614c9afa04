/*
 * Deferred task posted by CategoryAdapter that sets a row's category label width to the adapter's
 * current columnWidth.
 */
package com.valtetro.android.fragments;

import android.widget.LinearLayout;

final class ColumnWidthRunnable implements Runnable {
    final CategoryAdapter adapter;
    final CategoryViewHolder holder;

    ColumnWidthRunnable(CategoryAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The cast requires the label's parent to be a LinearLayout. The params are set back on
        // the view so that it lays out again.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.holder.categoryName.getLayoutParams();
        layoutParams.width = adapter.columnWidth;
        holder.categoryName.setLayoutParams(layoutParams);
    }
}
