/*
 * Draws day headers for an event list and decides where they fall. The schedule days that have
 * events are copied once, at construction. Every lookup maps an event's start second to the first
 * of those days whose bounds include it. isSameSection compares the day ids of two events, and
 * bindView writes the day's date, in the festival time zone, into a recycled or newly inflated
 * separator view.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.Event;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EventDaySeparatorAdapter implements SectionRenderer<Event> {

    private final LayoutInflater inflater;
    private final List<ScheduleDay> scheduleDays;
    private Context context;

    public EventDaySeparatorAdapter(final Context context) {
        this.inflater = LayoutInflater.from(context);
        this.scheduleDays = new ArrayList<ScheduleDay>();
        // This is a snapshot, so days added later are not seen until a new adapter is built.
        this.scheduleDays.addAll(ScheduleDay.getDaysWithEvents());
        this.context = context;
    }

    /**
     * The scan is linear and both bounds are inclusive, so a second equal to one day's endTime and
     * the next day's startTime matches whichever day comes first in the list.
     */
    private ScheduleDay findDayAt(long epochSeconds) {
        for (ScheduleDay day : scheduleDays) {
            if (day.startTime <= epochSeconds && epochSeconds <= day.endTime) {
                return day;
            }
        }
        return null;
    }

    // 9 marks a time outside every schedule day
    private long getDayIdAt(long epochSeconds) {
        final ScheduleDay scheduleDay = findDayAt(epochSeconds);
        return scheduleDay == null ? 9L : scheduleDay.getItemId();
    }

    /**
     * A null first event returns true. An event outside every day makes the result false.
     * Otherwise the result is true only when the two day ids differ, so two events on the same day
     * give false.
     */
    @Override public boolean isSameSection(Event a, Event b) {
        if (a == null) {
            return true;
        }
        long dayIdA = getDayIdAt(a.getStartSeconds());
        long dayIdB = getDayIdAt(b.getStartSeconds());
        if (dayIdA == 9L || dayIdB == 9L) {
            return false;
        }
        return dayIdA != dayIdB;
    }

    @Override public View bindView(Event element, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutRes.list_separator_day,
                    null);
        }

        // When the event lies in no schedule day, the header shows the event's own start date
        // instead of the day's start.
        ScheduleDay day = findDayAt(element.getStartSeconds());
        final TextView dayTV;
        String dayStr = "";

        dayTV = (TextView)convertView.findViewById(IdRes.text);
        // The toggle picks the pattern: off gives for example "Saturday, July 05" and on gives
        // "Saturday 05. July", with names in the device locale.
        if (!PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_FOREIGN_DATE_ORDER)) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
            sdf.setTimeZone(TimeUtils.festivalTimeZone);

            // startTime is in seconds, so it is multiplied by 1000 to give the milliseconds the
            // formatter expects.
            dayStr += day == null ? sdf.format(element.getStartMillis()).toString() :
                    sdf.format(day.startTime * 1000L).toString();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd. MMMM", Locale.getDefault());
            sdf.setTimeZone(TimeUtils.festivalTimeZone);

            dayStr += day == null ? sdf.format(element.getStartMillis()).toString() :
                    sdf.format(day.startTime * 1000L).toString();
        }
        dayTV.setText(dayStr);
        return convertView;
    }
}
