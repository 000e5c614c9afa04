/*
 * Keeps the standard action bar drawer toggle behavior and also hides the keyboard when a drawer
 * opens. It tells the BaseActivity which side opened by reading the gravity of the drawer view's
 * layout params. Closing a drawer on either side calls BaseActivity.doNothing.
 */
package com.bridania.master.base;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;

/**
 * Extends the {@link ActionBarDrawerToggle} class to override
 * {@link #onDrawerOpened(android.view.View)} and {@link #onDrawerClosed(android.view.View)} in order to
 * notify the {@link BaseActivity} when a drawer opens/closes
 */
final class BaseDrawerToggle extends ActionBarDrawerToggle {
    final BaseActivity activity;

    /**
     * The BaseActivity is kept apart from the Activity handed to the superclass so the callbacks
     * can reach hideKeyboard.
     */
    BaseDrawerToggle(BaseActivity activity, Activity act, DrawerLayout drawerLayout, int openStringResId, int closeStringResId) {
        super(act, drawerLayout, openStringResId, closeStringResId);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
        // Gravity is compared exactly to LEFT or RIGHT, so a drawer laid out with START, END or
        // any other gravity opens without hiding the keyboard.
        if (layoutParams.gravity == Gravity.LEFT) {
            activity.hideKeyboard(DrawerSide.LEFT);
        } else if (layoutParams.gravity == Gravity.RIGHT) {
            activity.hideKeyboard(DrawerSide.RIGHT);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
        if (layoutParams.gravity == Gravity.LEFT) {
            BaseActivity.doNothing();
        } else if (layoutParams.gravity == Gravity.RIGHT) {
            BaseActivity.doNothing();
        }
    }
}
