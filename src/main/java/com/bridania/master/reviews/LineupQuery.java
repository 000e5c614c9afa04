package com.bridania.master.reviews;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

import java.util.List;

/**
 * Whether one event is in the user's schedule, read from the user database's ScheduledEvents
 * table when built. hasRating is false when the event has no row there.
 */
public final class LineupQuery {
    public final long eventId;
    public boolean hasRating;
    public boolean isScheduled;

    public LineupQuery(long eventId) {
        this.eventId = eventId;
        Cursor cursor = DatabaseProvider.getUserDatabase().rawQuery("SELECT IsScheduled FROM ScheduledEvents WHERE EventId=?", new String[]{String.valueOf(eventId)});
        try {
            if (cursor.moveToFirst()) {
                hasRating = true;
                isScheduled = cursor.getInt(0) != 0;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Ids of the events the user has scheduled.
     */
    public static List<Long> getScheduledEventIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT EventId FROM ScheduledEvents WHERE IsScheduled=1", null));
    }
}
