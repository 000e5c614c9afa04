/*
 * Loads from the app database the events that are running now or that touch the coming window,
 * ordered by start time and then title. It also judges whether the loaded list still covers the
 * window, which lets EventCardPagerAdapter.refresh skip a reload.
 */
package com.bridania.master.discover.nowandnext;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseEventSchedule extends EventSchedule {

    private static final String TAG = DatabaseEventSchedule.class.getSimpleName();

    @Override
    public final List<Event> loadEvents() {

        try {

            Database db = DatabaseProvider.getAppDatabase();
            long currentTime = TimeUtils.getFestivalAdjustedTime();
            long windowEnd = getWindowEnd();

            // Matches an event that starts in [now, windowEnd), ends in that range, or started by
            // now and has not yet ended; with now 1000 and windowEnd 4600, events 900-2000 and
            // 3000-5000 match, and 5000-6000 does not.
            String query = "SELECT * FROM Events " +
                    "WHERE (StartTime >= " + currentTime + " AND StartTime < " + windowEnd + ") " +
                    "OR (EndTime >= " + currentTime + " AND EndTime < " + windowEnd + ") " +
                    "OR (EndTime >= " + currentTime + " AND StartTime <= " + currentTime + ") ORDER BY StartTime ASC, EventTitle ASC";

            Cursor currentEventsCursor = db.rawQuery(query);

            List<Event> nowAndNextEvents = new ArrayList<>();

            try {

                if (currentEventsCursor.moveToFirst()) {
                    do {

                        Event event = (Event) Event.FACTORY.fromCursor(currentEventsCursor);
                        if (event != null) {
                            nowAndNextEvents.add(event);
                        }
                    } while (currentEventsCursor.moveToNext());
                }

                return nowAndNextEvents;
            } catch (Exception e) {
            } finally {
                currentEventsCursor.close();
            }

            // Reached when reading the rows fails: the finally block has closed the cursor, and
            // the rows read so far are returned.
            return nowAndNextEvents;

        // Return empty list of events rather than crash
        } catch (IllegalStateException e) {

            return new ArrayList<>();
        }
    }

    @Override
    public final boolean isWindowCovered() {

        for (int i = 0; i < events.size(); i++) {

            Event event = events.get(i);

            // An event keeps the window covered when its start is not before now, or its
            // getDurationSeconds value is not before now, and it also starts by the window end;
            // any other event forces a reload. An empty list counts as covered.
            if ((!(event.getStartSeconds() < TimeUtils.getFestivalAdjustedTime())
                    || !(event.getDurationSeconds() < TimeUtils.getFestivalAdjustedTime()))
                    && (event.getStartSeconds() <= getWindowEnd())) {
                continue;
            }

            return false;
        }

        return true;
    }
}
