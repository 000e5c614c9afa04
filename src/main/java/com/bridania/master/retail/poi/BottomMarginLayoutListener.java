/*
 * One-shot layout callback that gives the fragment's list a bottom margin equal to the search
 * view's measured height. It unregisters itself before doing anything, so it acts on the first
 * global layout only.
 */
package com.bridania.master.retail.poi;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewTreeObserver;

final class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final POIFragment fragment;
    final View view;

    BottomMarginLayoutListener(POIFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    @TargetApi(16)
    public final void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
        // Before API 16 only the older method name exists. The @TargetApi annotation lets the
        // newer call compile behind this version check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeGlobalOnLayoutListener(this);
        } else {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) this.fragment.getListView().getLayoutParams();
        // getHeight is only meaningful after layout, which is why this runs in a global layout
        // callback. Setting the params back on the next line makes the list apply the changed
        // margin.
        layoutParams.bottomMargin = this.fragment.searchView.getHeight();
        this.fragment.getListView().setLayoutParams(layoutParams);
    }
}
