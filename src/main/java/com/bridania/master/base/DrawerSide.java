package com.bridania.master.base;

import android.view.Gravity;

/**
 * The location of the navigation drawer/menu button for the {@link BaseActivity}
 */
public enum DrawerSide {
    /**
     * The drawer is on the left hand side of the UI. Use {@link Gravity#LEFT}.
     */
    LEFT(Gravity.LEFT),

    /**
     * The drawer is on the right hand side of the UI. Use {@link Gravity#RIGHT}
     */
    RIGHT(Gravity.RIGHT);
    /**
     * Holds Gravity.LEFT or Gravity.RIGHT for this side.
     */
    int gravity;

    DrawerSide(int gravity) {
        this.gravity = gravity;
    }
}
