/*
 * A ViewPager that replaces its internal scroller with a DurationScroller and exposes that
 * scroller's durationFactor.
 */
package com.bridania.master.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.bridania.master.view.DurationScroller;

import java.lang.reflect.Field;

public class ViewPagerExtDuration extends ViewPager {
    private DurationScroller scroller = null;

    public ViewPagerExtDuration(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerExtDuration(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initScroller();
    }

    private void initScroller() {
        try {
            // Reflection replaces the pager's private mScroller and reuses the interpolator in
            // static sInterpolator. Any failure is swallowed and scroller stays null.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            Field declaredField2 = ViewPager.class.getDeclaredField("sInterpolator");
            declaredField2.setAccessible(true);
            // The scroller gets the pager's default interpolator, read from the static field with
            // a null receiver.
            this.scroller = new DurationScroller(getContext(), (Interpolator) declaredField2.get(null));
            declaredField.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    public void setScrollDurationFactor(double d) {
        // Throws NullPointerException when reflection failed in initScroller, since scroller then
        // stays null.
        this.scroller.durationFactor = d;
    }
}
