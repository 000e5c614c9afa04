package com.bridania.master.base;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.w;
import android.view.Gravity;
import android.view.View;

/**
 * Extends the {@link android.support.v7.app.f} class to override
 * {@link #a(android.view.View)} and {@link #b(android.view.View)} in order to
 * notify the {@link BaseActivity} when a drawer opens/closes
 */
final class BaseDrawerToggle extends android.support.v7.app.f {
    final BaseActivity activity;

    BaseDrawerToggle(BaseActivity activity, Activity act, DrawerLayout drawerLayout, int openStringResId, int closeStringResId) {
        super(act, drawerLayout, openStringResId, closeStringResId);
        // The drawer callbacks are forwarded to activity; act is only handed to the superclass.
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        // super runs first, so the toggle's own open handling still happens.
        super.a(drawerView);
        w layoutParams = (w) drawerView.getLayoutParams();
        // Gravity is compared exactly. A drawer with any other gravity value, such as START, hides
        // no keyboard.
        if (layoutParams.a == Gravity.LEFT) {
            activity.hideKeyboard(DrawerSide.LEFT);
        } else if (layoutParams.a == Gravity.RIGHT) {
            activity.hideKeyboard(DrawerSide.RIGHT);
        }
    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
        w layoutParams = (w) drawerView.getLayoutParams();
        if (layoutParams.a == Gravity.LEFT) {
            BaseActivity.doNothing();
        } else if (layoutParams.a == Gravity.RIGHT) {
            BaseActivity.doNothing();
        }
    }
}
