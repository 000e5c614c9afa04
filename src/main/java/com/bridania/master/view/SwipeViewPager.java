package com.bridania.master.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The lineup's pager of tabs, swiped between.
 */
public class SwipeViewPager extends ViewPager {

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
