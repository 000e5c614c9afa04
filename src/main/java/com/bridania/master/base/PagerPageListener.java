package com.bridania.master.base;

import android.support.v4.view.ViewPager;

final class PagerPageListener implements ViewPager.OnPageChangeListener {
    final PagerActivity pager;

    PagerPageListener(PagerActivity pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) { }

    @Override
    public final void onPageSelected(int i) {
        // The screen hit is sent before the activity callback, so subclass handlers run
        // afterwards.
        pager.trackPageScreen(i);
        pager.onPageSelected(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) { }
}
