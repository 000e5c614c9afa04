/*
 * Runs once after the next layout pass and gives the fragment's list view a bottom margin equal to
 * the search view's height, which is only known once layout has measured it. It unregisters itself
 * first, so later layout passes do not repeat the work.
 */
package com.bridania.master.lineup.whenwhere;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewTreeObserver;

final class BottomMarginLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseWhenWhereFragment fragment;

    final View view;

    BottomMarginLayoutListener(BaseWhenWhereFragment baseWhenWhereFragment, View view) {
        this.fragment = baseWhenWhereFragment;
        this.view = view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        // Before Jelly Bean, only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeGlobalOnLayoutListener(this);
        } else {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)fragment.getListView().getLayoutParams();
        params.bottomMargin = fragment.searchView.getHeight();
        fragment.getListView().setLayoutParams(params);
    }
}
