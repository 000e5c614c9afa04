/*
 * Shared PagerAdapter base over an EventSchedule's events. Each page is a view that a subclass
 * adds in instantiateItem and that destroyItem removes, and isViewFromObject compares by identity
 * because the view is the page key.
 */
package com.bridania.master.discover.nowandnext;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.model.Event;

public abstract class EventPagerAdapter extends PagerAdapter {

    protected EventSchedule schedule;

    public EventPagerAdapter(EventSchedule schedule) {

        this.schedule = schedule;
    }

    public abstract void refresh();

    @Override
    public final int getCount() {

        // Without a schedule the count is -1, so hasNoEvents reports false in that case.
        return schedule != null ? schedule.events.size() : -1;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View container, Object value) {

        return (container == value);
    }

    protected final Event getEvent(int position) {

        return (position < schedule.events.size()) ? schedule.events.get(position) : null;
    }

    protected final boolean hasNoEvents() {

        return getCount() == 0;
    }
}
