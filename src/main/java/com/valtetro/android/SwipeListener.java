/*
 * Receives swipe codes from SwipeGestureListener: 1 up, 2 down, 3 left, 4 right.
 */
package com.valtetro.android;

public interface SwipeListener {
    public void onSwipe(int swipeEvent);
}
