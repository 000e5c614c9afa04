package com.bridania.master.onboarding;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch of the pager, so the user cannot swipe between onboarding pages.
 */
final class SwipeBlocker implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
