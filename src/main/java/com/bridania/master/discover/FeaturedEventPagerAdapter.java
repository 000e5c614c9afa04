/*
 * Pager adapter for the featured-event carousel: it loads the featured event list once, when the
 * adapter is built, and inflates one item view per event showing its day key, stage name and
 * formatted date and time. Each view is added to the container, returned as the page key, and
 * removed in destroyItem.
 */
package com.bridania.master.discover;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.util.DateFormatter;

import java.util.List;

public final class FeaturedEventPagerAdapter extends PagerAdapter {
    /**
     * The set of events shown in the carousel
     */
    private List<Event> events = Event.FACTORY.getFeaturedEvents();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View header = inflater.inflate(LayoutRes.featured_event_item, null, false);
        DiscoverItem event = null;

        // With a null list getCount is 0, so the pager never requests a position and the casts
        // below never see a null event.
        if (events != null) {
            event = events.get(position);
        }

        // The stage name comes from a database lookup keyed on the event's start time.
        String stage = ModelQueries.getStageName(DatabaseProvider.getAppDatabase(), ((Event) event).getStartTime());

        TextView title = (TextView) header.findViewById(IdRes.featured_event_item_title);
        TextView stageTextView = (TextView) header.findViewById(IdRes.featured_event_item_stage);
        TextView time = (TextView) header.findViewById(IdRes.featured_event_item_time);

        title.setText(((Event) event).getDayKey());
        stageTextView.setText(stage);

        // The date is formatted as "MMM dd" and followed by the time, both taken from the event's
        // start seconds.
        time.setText(DateFormatter.formatDate(((Event) event).getStartSeconds(), "MMM dd") + " " + DateFormatter.formatTime(((Event) event).getStartSeconds()));

        // The same view that is added to the container is returned, because isViewFromObject
        // matches pages to keys by identity.
        container.addView(header);

        // The click listener receives the adapter and the container, not the position.
        header.setOnClickListener(new FeaturedEventsClickListener(this, container));

        return header;
    }

    @Override
    public final int getCount() {
        return events != null ? events.size() : 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
