/*
 * Keeps the setup screen's position indicator in step with the onboarding pager by switching among
 * three indicator drawables.
 */
package com.bridania.master.timeline;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

import com.bridania.master.DrawableRes;

final class PagerIndicatorListener implements ViewPager.OnPageChangeListener {
    final TimelineSetupFragment fragment;
    PagerIndicatorListener(TimelineSetupFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPageScrollStateChanged(int state) { }

    /**
     * The update happens on every scroll callback, not on page selection. Position is the leftmost
     * page on screen: dragging from page 0 toward page 1 keeps indicator 1 until page 1 fills the
     * view, while dragging from 1 back toward 0 switches to indicator 1 at once.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Resources restsIndicator;
        // Each case loads its drawable again on every call; any position other than 0, 1 or 2
        // leaves the image as it is.
        switch (position) {
            case 0:
                restsIndicator = this.fragment.getResources();
                Drawable positionDrawable1 = android.support.v4.content.res.ResourcesCompat.getDrawable(restsIndicator, DrawableRes.progress_indicator_1, null);
                this.fragment.positionIndicator.setImageDrawable(positionDrawable1);
                return;
            case 1:
                restsIndicator = this.fragment.getResources();
                Drawable positionDrawable2 = android.support.v4.content.res.ResourcesCompat.getDrawable(restsIndicator, DrawableRes.progress_indicator_2, null);
                this.fragment.positionIndicator.setImageDrawable(positionDrawable2);
                return;
            case 2:
                restsIndicator = this.fragment.getResources();
                Drawable positionDrawable3 = android.support.v4.content.res.ResourcesCompat.getDrawable(restsIndicator, DrawableRes.progress_indicator_3, null);
                this.fragment.positionIndicator.setImageDrawable(positionDrawable3);
                return;
        }
    }

    public final void onPageSelected(int position) { }
}
