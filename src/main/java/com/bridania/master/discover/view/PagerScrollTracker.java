/*
 * Reports a scroll analytics event each time a section's pager comes to rest, sending the page it
 * settled on. The other two page callbacks do nothing.
 */
package com.bridania.master.discover.view;

import android.support.v4.view.ViewPager;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;

final class PagerScrollTracker implements ViewPager.OnPageChangeListener {

    final DiscoverGroupView groupView;

    PagerScrollTracker(DiscoverGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the idle state is reported, so one swipe sends a single event with the 0-based page
        // index as its value.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            DiscoverGroupView group = groupView;
            int currentItem = group.viewPager.getCurrentItem();
            AnalyticsTracker.trackEventWithValue(
                    group.getContext(),
                    group.getResources().getString(StringRes.analytics_category_discover),
                    group.getResources().getString(StringRes.analytics_action_scroll),
                    group.getResources().getString(StringRes.analytics_label_discover_page), currentItem);
        }

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
