/*
 * Sets the list's bottom margin to the search view's measured height after the first layout pass,
 * then stops listening.
 */
package com.fc.cincinnati;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewTreeObserver;

final class SearchBarMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CustomPOIFragment fragment;
    final View view;

    SearchBarMarginListener(CustomPOIFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onGlobalLayout() {
        // Removes itself first, so the margin is set once; the removal call depends on the API
        // level.
        ViewTreeObserver obs = view.getViewTreeObserver();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeGlobalOnLayoutListener(this);
        } else {
            obs.removeOnGlobalLayoutListener(this);
        }
        // Assumes the list sits in a CoordinatorLayout, otherwise this cast throws.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fragment.getListView().getLayoutParams();
        p.bottomMargin = fragment.searchView.getHeight();
        fragment.getListView().setLayoutParams(p);
    }
}
