/*
 * Forwards ViewPager page selections to the PagerActivity and ignores scroll callbacks.
 */
package com.bridania.master.base;

import android.support.v4.view.ViewPager;

final class PagerPageListener implements ViewPager.OnPageChangeListener {
    final PagerActivity pager;

    PagerPageListener(PagerActivity pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public final void onPageSelected(int position) {
        // Tracking runs before the activity's own onPageSelected hook, so a subclass overriding
        // that hook cannot suppress it.
        pager.trackPageScreen(position);
        pager.onPageSelected(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }
}
