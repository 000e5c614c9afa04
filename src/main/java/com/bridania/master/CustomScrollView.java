package com.bridania.master;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/*
 * Scroll view that smoothly scrolls back to a target position when a touch
 * ends at or above it, or when a fling reaches the top.
 */
public class CustomScrollView extends ScrollView {

    private int targetScroll;
    private boolean flinging = false;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public void setScroll(int target) {
        targetScroll = target;
        scrollTo(0, targetScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE
                || ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
            if (getScrollY() < targetScroll || getScrollY() == targetScroll) {
                smoothScrollTo(0, targetScroll);
            }
        }
        flinging = false;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == 0 && flinging) {
            smoothScrollTo(0, targetScroll);
        }
    }

    @Override
    public void fling(int velocity) {
        flinging = true;
        super.fling(velocity);
    }
}
