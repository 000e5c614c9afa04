/*
 * Touch listener that consumes every event it receives, so the view it is attached to does not
 * handle touches itself.
 */
package com.bridania.master.discover;

import android.view.MotionEvent;
import android.view.View;

final class DiscoverTouchBlocker implements View.OnTouchListener {
    final DiscoverMultiActivityV3 activity;

    DiscoverTouchBlocker(DiscoverMultiActivityV3 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
