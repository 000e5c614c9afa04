/*
 * Turns gestures into swipe codes and reports them to a SwipeListener: the GestureDetector built
 * in the constructor forwards its events to this object, onFling maps short fast strokes to codes
 * 1 to 4, and a confirmed single tap can be sent back to the activity.
 */
package com.valtetro.android;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private Activity activity;
    GestureDetector detector;

    private SwipeListener swipeListener;
    /**
     * Distances are in pixels and the velocity limit in pixels per second, as MotionEvent and
     * GestureDetector report them.
     */
    private int minSwipeDistance = 100;
    private int minFlingDistance = 350;
    private int minVelocity = 100;
    int tapMode = 2;
    boolean enabled = true;
    boolean tapped = false;

    public SwipeGestureListener(Activity act, SwipeListener listener) {
        activity = act;
        detector = new GestureDetector(activity, this);
        swipeListener = listener;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        float distanceX = Math.abs(e1.getX() - e2.getX());
        float distanceY = Math.abs(e1.getY() - e2.getY());
        // Strokes longer than 350 on either axis are ignored, so a swipe must move more than 100
        // but no more than 350.
        if(distanceX > (float)minFlingDistance || distanceY > (float)minFlingDistance)
            return false;
        final float velX = Math.abs(velocityX);
        final float velY = Math.abs(velocityY);
        // Horizontal is tested first: a fling from x=300 to x=150 at 500 per second has distanceX
        // 150, so it reports 3 for leftward; the same stroke rightward reports 4, and vertical
        // strokes report 1 upward and 2 downward.
        if (velX > (float) minVelocity && distanceX > (float) minSwipeDistance) {
            if (e1.getX() > e2.getX()) {
                swipeListener.onSwipe(3);
            } else {
                swipeListener.onSwipe(4);
            }

            result = true;
            return result;
        } else {
            if (velY > (float) minVelocity && distanceY > (float) minSwipeDistance) {
                if (e1.getY() > e2.getY()) {
                    swipeListener.onSwipe(1);
                } else {
                    swipeListener.onSwipe(2);
                }

                result = true;
                return result;
            }
            return result;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e1) {
        // Only records that a tap happened; returning false leaves the event unconsumed.
        tapped = true;
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if(tapMode == 2) {
            e.setAction(-13);
            activity.dispatchTouchEvent(e);
        }
        return false;
    }
}
