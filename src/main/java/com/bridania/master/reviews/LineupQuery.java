package com.bridania.master.reviews;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether one event is in the user's schedule, read from the user database's ScheduledEvents
 * table when built. hasRating is false when the event has no row there; isDirty until the next
 * sync.
 */
public final class LineupQuery {
    public final long eventId;
    public final Database database;
    public boolean hasRating;
    public boolean isScheduled;
    public boolean isDirty;
    /** When the event was last added or removed, in seconds. */
    public long phoneDateUnix;

    public LineupQuery(long eventId) {
        this.eventId = eventId;
        this.database = DatabaseProvider.getUserDatabase();
        Cursor cursor = database.rawQuery("SELECT IsScheduled, IsDirty, ScheduledTime FROM ScheduledEvents WHERE EventId=?",
                new String[]{String.valueOf(eventId)});
        try {
            if (cursor.moveToFirst()) {
                hasRating = true;
                isScheduled = cursor.getInt(0) != 0;
                isDirty = cursor.getInt(1) != 0;
                phoneDateUnix = cursor.getLong(2);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the event to the schedule, or takes it off, and saves that, marked dirty and stamped
     * now.
     */
    public void toggle() {
        isScheduled = !isScheduled;
        isDirty = true;
        phoneDateUnix = System.currentTimeMillis() / 1000L;
        ContentValues values = new ContentValues();
        values.put("IsScheduled", isScheduled ? 1 : 0);
        values.put("IsDirty", 1);
        values.put("ScheduledTime", phoneDateUnix);
        if (database.update("ScheduledEvents", values, "EventId=?", new String[]{String.valueOf(eventId)}) == 0) {
            values.put("EventId", eventId);
            database.insert("ScheduledEvents", values);
        }
        hasRating = true;
    }

    /**
     * Puts the event on the schedule as a sync service returned it: scheduled and not dirty, as it
     * is already stored there.
     */
    public void execute() {
        isScheduled = true;
        isDirty = false;
        phoneDateUnix = System.currentTimeMillis() / 1000L;
        ContentValues values = new ContentValues();
        values.put("IsScheduled", 1);
        values.put("IsDirty", 0);
        values.put("ScheduledTime", phoneDateUnix);
        if (database.update("ScheduledEvents", values, "EventId=?", new String[]{String.valueOf(eventId)}) == 0) {
            values.put("EventId", eventId);
            database.insert("ScheduledEvents", values);
        }
        hasRating = true;
    }

    /**
     * Ids of the events the user has scheduled.
     */
    public static ArrayList<Long> getScheduledEventIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT EventId FROM ScheduledEvents WHERE IsScheduled=1", null));
    }

    /** Schedule changes since the last sync. */
    public static List<Long> getDirtyIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT EventId FROM ScheduledEvents WHERE IsDirty=1"));
    }
}
