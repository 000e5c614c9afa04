/*
 * Runs once after the next layout pass. It gives the fragment's list a bottom margin equal to the
 * search view's height, which is only measured once layout has happened.
 */
package com.bridania.master.lineup.lineup;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewTreeObserver;

final class LineupBottomMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LineupFragment fragment;
    final View view;

    LineupBottomMarginListener(LineupFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onGlobalLayout() {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener removes itself first so later layouts don't reset the margin; below Jelly
        // Bean the older, deprecated removal method is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeGlobalOnLayoutListener(this);
        } else {
            vto.removeOnGlobalLayoutListener(this);
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragment.getListView().getLayoutParams();
        params.bottomMargin = fragment.searchView.getHeight();
        fragment.getListView().setLayoutParams(params);
    }
}
