package com.bridania.master.grid;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so that it doesn't seep through to anything underneath.
 */
final class DisableTouchListener implements View.OnTouchListener{

    final GridViewFragment fragment;

    DisableTouchListener(GridViewFragment frag){

        fragment = frag;

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true claims the whole gesture, including the down event, so no later move or
        // up reaches views underneath.
        return true;
    }

}
