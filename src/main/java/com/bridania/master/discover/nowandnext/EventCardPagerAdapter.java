/*
 * Pager adapter that turns each event of an EventSchedule into a card showing a starting or ending
 * time, a title and an upper-cased stage name, with one click listener shared by all cards.
 * refresh reloads the schedule only when it no longer covers its window, and then notifies the
 * pager.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.TimeUtils;

import java.util.Locale;

public final class EventCardPagerAdapter extends EventPagerAdapter {

    private View.OnClickListener clickListener;

    public EventCardPagerAdapter(EventSchedule schedule, View.OnClickListener listener) {
        super(schedule);

        this.clickListener = listener;
    }

    @Override
    public final void refresh() {

        if (!schedule.isWindowCovered()) {
            schedule.events = schedule.loadEvents();
            notifyDataSetChanged();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        return inflateEventCard(container, position);
    }

    private View inflateEventCard(ViewGroup container, int position) {

        Context context = container.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        View rowView = inflater.inflate(LayoutRes.discover_event_item, container, false);

        TextView startingText = (TextView) rowView.findViewById(IdRes.discover_starting_text);
        TextView startingTime = (TextView) rowView.findViewById(IdRes.discover_starting_time);
        TextView eventTitle = (TextView) rowView.findViewById(IdRes.discover_event_title);
        TextView stageText = (TextView) rowView.findViewById(IdRes.discover_event_stage);

        String time;

        Event event = getEvent(position);

        // An event that started before now shows the ending label with its getDurationSeconds
        // value. Otherwise the card shows the start time, falling back to the ending form when
        // formatTime returns null for the start.
        if (event.getStartSeconds() < TimeUtils.getFestivalAdjustedTime()) {

            time = DateFormatter.formatTime(event.getDurationSeconds());
            startingText.setText(context.getResources().getString(StringRes.discover_ending));

        } else {

            time = DateFormatter.formatTime(event.getStartSeconds());
            if (time == null) {

                time = DateFormatter.formatTime(event.getDurationSeconds());
                startingText.setText(context.getResources().getString(StringRes.discover_ending));
            } else {
                startingText.setText(context.getResources().getString(StringRes.discover_starting));
            }
        }

        // The title and stage lookups are guarded, so a failing lookup or a null stage name still
        // leaves the time, tag and click listener bound.
        try {

            eventTitle.setText(event.getDayKey());
            String stageName = ModelQueries.getStageName(DatabaseProvider.getAppDatabase(), event.getStartTime());
            stageText.setText("" + stageName.toUpperCase(Locale.getDefault()));
        } catch (Exception e) {

            e.printStackTrace();
        }

        startingTime.setText(time);

        // The tag carries the event's item id as a string, for whatever code handles the click.
        rowView.setTag("" + event.getItemId());
        rowView.setOnClickListener(clickListener);

        // PagerAdapter requires instantiateItem to add its page to the container; destroyItem in
        // EventPagerAdapter removes the same view.
        container.addView(rowView);

        // The view itself serves as the page key, matching the identity test in isViewFromObject.
        return rowView;
    }
}
