/*
 * Reads Events rows into Event models and answers event lookups built on them. fromCursor copies
 * columns into Event fields whose names differ from the columns, and the query helpers depend on
 * that mapping: they take ids from Events, request each Event from ModelManager by id, then use
 * its endTime, which fromCursor fills from the ArtistId column, to fetch the artist's BigImage.
 * getFeaturedEvents also joins FeaturedEvents.SortOrder into status and sorts on it, while
 * getArtistsForEvent resolves artists through the EventArtists link table.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final public class EventFactory extends ModelCursorFactory {

    /**
     * Each registered name equals the column it reads except Title, which reads the EventTitle
     * column.
     */
    EventFactory() {
        addColumn("EventId", new LongColumn("EventId"));
        addColumn("EventTypeId", new LongColumn("EventTypeId"));
        addColumn("StageId", new LongColumn("StageId"));
        addColumn("ArtistId", new LongColumn("ArtistId"));
        addColumn("Title", new JsonStringFieldReader("EventTitle"));
        addColumn("StartTime", new LongColumn("StartTime"));
        addColumn("EndTime", new LongColumn("EndTime"));
        addColumn("Scheduled", new LongColumn("Scheduled"));
        addColumn("IsMultiArtist", new BooleanColumn("IsMultiArtist"));
        addColumn("TicketingUrl", new JsonStringFieldReader("TicketingUrl"));
        addColumn("ShowInfo", new JsonStringFieldReader("ShowInfo"));
        addColumn("AlertMessage", new JsonStringFieldReader("AlertMessage"));
        addColumn("IsFeatured", new BooleanColumn("IsFeatured"));
        addColumn("TicketStatus", new JsonStringFieldReader("TicketStatus"));
        addColumn("IsPaidEvent", new BooleanColumn("IsPaidEvent"));
        addColumn("NumberOfReviews", new LongColumn("NumberOfReviews"));
        addColumn("AverageRating", new DoubleColumn("AverageRating"));
        addColumn("DoorDate", new JsonStringFieldReader("DoorDate"));
        addColumn("venueName", new JsonStringFieldReader("venueName"));
        addColumn("venueAddress", new JsonStringFieldReader("venueAddress"));
        addColumn("venueCity", new JsonStringFieldReader("venueCity"));
        addColumn("venueState", new JsonStringFieldReader("venueState"));
        addColumn("venueZip", new JsonStringFieldReader("venueZip"));
        addColumn("EventCapacity", new DoubleColumn("EventCapacity"));
        addColumn("TicketsAvailable", new DoubleColumn("TicketsAvailable"));
        addColumn("SchedulingServiceEventId", new LongColumn("SchedulingServiceEventId"));
        addColumn("RegistrationUrl", new JsonStringFieldReader("RegistrationUrl"));
    }

    @Override
    public String getTableName() {
        return "Events";
    }

    @Override
    public String getPrimaryKey() {
        return "EventId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("Events");
    }

    /**
     * Six schema columns have no registered reader: IsScheduled, IsDirty, ScheduledTime,
     * Waitlisted, AbsoluteStartTime and AbsoluteEndTime; fromCursor still reads ScheduledTime and
     * Waitlisted by name. The tab runs inside the string are only whitespace to SQLite.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS Events(EventId INTEGER PRIMARY KEY,EventTypeId \t\t\tINTEGER,StageId \t\t\t\tINTEGER,ArtistId \t\t\tINTEGER,EventTitle \t\t\tTEXT,StartTime \t\t\tINTEGER,EndTime \t\t\t\tINTEGER,Scheduled \t\t\tINTEGER,IsScheduled \t\t\tINTEGER,IsDirty \t\t\t\tINTEGER,ScheduledTime \t\tINTEGER,IsMultiArtist \t\tINTEGER,TicketingUrl\t\t\tSTRING,ShowInfo TEXT,AlertMessage TEXT,IsFeatured INTEGER,TicketStatus TEXT,IsPaidEvent INTEGER,NumberOfReviews INTEGER,AverageRating DOUBLE,DoorDate INTEGER,venueName TEXT,venueAddress TEXT,venueCity TEXT,venueState TEXT,venueZip TEXT,EventCapacity DOUBLE,TicketsAvailable DOUBLE,Waitlisted INTEGER,SchedulingServiceEventId INTEGER,AbsoluteStartTime INTEGER,AbsoluteEndTime INTEGER,RegistrationUrl)";
    }

    /**
     * Columns go to fields that do not share their names: StageId to startTime, ArtistId to
     * endTime, EventTitle to dayKey, StartTime to startSeconds and EndTime to durationSeconds.
     * queryEvents and queryArtistEvents use endTime as the artist id, so changing this mapping
     * changes which artist they look up.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        final Event event = new Event();
        event.eventId = getLong(cursor, "EventId");
        event.venueId = getLong(cursor, "EventTypeId");
        event.startTime = getLong(cursor, "StageId");
        event.endTime = getLong(cursor, "ArtistId");
        event.dayKey = getString(cursor, "EventTitle");
        event.startSeconds = getLong(cursor, "StartTime");
        event.durationSeconds = getLong(cursor, "EndTime");
        event.sortRank = getLong(cursor, "Scheduled");
        // If this read throws, nothing here catches it and the exception reaches the caller,
        // unlike the reads in the guarded blocks below.
        event.updatedTime = getLong(cursor, "ScheduledTime");
        event.isFavorite = getBoolean(cursor, "IsMultiArtist");
        event.description = getString(cursor, "TicketingUrl");

        // these columns may not exist in every table
        try {
            // One throwing read skips every later read in this block, leaving those fields at
            // their defaults; the event is still returned with whatever was set before the
            // failure.
            event.shortDescription = getString(cursor, "AlertMessage");
            event.isAllDay = getBoolean(cursor, "IsFeatured");
            event.eventType = getString(cursor, "TicketStatus");
            event.isPublic = getBoolean(cursor, "IsPaidEvent");
            event.title = getString(cursor, "ShowInfo");
            event.capacity = getInt(cursor, "NumberOfReviews");
            event.latitude = getDouble(cursor, "AverageRating");
            event.lastModified = getLong(cursor, "DoorDate");
            event.ticketUrl = getString(cursor, "venueName");
            event.ticketPrice = getString(cursor, "venueAddress");
            event.location = getString(cursor, "venueCity");
            event.organizer = getString(cursor, "venueState");
            event.contactInfo = getString(cursor, "venueZip");
            event.rating = getDouble(cursor, "EventCapacity");
            event.longitude = getDouble(cursor, "TicketsAvailable");
            event.sponsorId = getLong(cursor, "SchedulingServiceEventId");
            event.imageUrl = getString(cursor, "RegistrationUrl");
        } catch(RuntimeException e) {
            Log.e(Event.TAG,"Error reading model data that may not exist", e);
        }

        // Waitlisted is read in its own try, so a missing column leaves the other reads intact.
        try {
            event.isSponsored = getBoolean(cursor, "Waitlisted");
        } catch(RuntimeException e) {
            Log.e(Event.TAG,"Error reading model data that may not exist", e);
        }
        // Must run after startSeconds and durationSeconds are set, because relatedId and parentId are
        // their festival-time conversions.
        event.relatedId = TimeUtils.userToFestivalTime(event.startSeconds);
        event.parentId = TimeUtils.userToFestivalTime(event.durationSeconds);
        return event;
    }

    /**
     * Returns events whose IsFeatured flag is 1, keeping only those that also have a
     * FeaturedEvents row and a matching Artists row, ordered by SortOrder ascending.
     */
    public final List<Event> getFeaturedEvents() {
        String pred = "IsFeatured = ?";
        String[] args = {"1"};
        return queryEvents(pred, args);
    }

    /**
     * Runs in three stages: select matching EventIds from Events, request each Event from
     * ModelManager, then read that event's FeaturedEvents.SortOrder and its artist's BigImage. An
     * event is kept only when both lookups return a row; status takes the sort order and dayLabel
     * the image, and the list is sorted by status at the end. A null id cursor yields an empty
     * list.
     */
    private List<Event> queryEvents(String selection, String[] selArgs) {
        List<Event> ret = new ArrayList<>();
        final Database db = DatabaseProvider.getAppDatabase();
        final Cursor curID = db.query(
                "Events",
                new String[]{"EventId", "EventTitle", "ArtistId"},
                selection,
                selArgs,
                null);

        if (curID != null) {
            try {
                int indexEventId = curID.getColumnIndex("EventId");
                while (curID.moveToNext()) {
                    Event e = null;
                    try {
                        // If ModelManager throws for an id, the row is logged and skipped, so one
                        // bad event does not end the whole query.
                        e = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, curID.getLong(indexEventId), true);
                    } catch (Exception e1) {
                        Log.e(Event.TAG, "Null event returned from id " + curID.getLong(indexEventId), e1);
                        continue;
                    }
                    final Cursor c = db.query(
                            "FeaturedEvents",
                            new String[]{"SortOrder"},
                            "EventId = ?",
                            new String[]{"" + curID.getLong(indexEventId)},
                            null);
                    // e.endTime carries the ArtistId column, as set in fromCursor, so this finds
                    // the event's artist row.
                    final Cursor artistCursor = db.query(
                            "Artists",
                            new String[]{"BigImage"},
                            "ArtistId = ?",
                            new String[]{"" + e.endTime},
                            null);
                    // Both lookup cursors are closed in finally on every pass, so neither stays
                    // open if a read throws.
                    try {
                        // moveToFirst returns false on an empty result, so an event without a
                        // FeaturedEvents row or without an Artists row is dropped; only the first
                        // row of each cursor is used.
                        if (c.moveToFirst() && artistCursor.moveToFirst()) {
                            int index = c.getColumnIndex("SortOrder");
                            e.status = c.getInt(index);
                            index = artistCursor.getColumnIndex("BigImage");
                            e.dayLabel = artistCursor.getString(index);
                            ret.add(e);
                        }
                    } finally {
                        artistCursor.close();
                        c.close();
                    }
                }
            } finally {
                curID.close();
            }
        }

        // Sorting runs after every cursor is closed; EventComparator orders by the status just
        // copied from SortOrder, so sort orders 2, 0, 1 come out as 0, 1, 2.
        Collections.sort(ret, new EventComparator(this));
        return ret;
    }

    /**
     * Joins Artists with EventArtists on ArtistId and returns one Artist per link row for the
     * given event's item id, each fetched through ModelManager.
     */
    public static List<Artist> getArtistsForEvent(Database db, Event ev) {
        List<Artist> ret = new ArrayList<Artist>();
        final Cursor c = db.rawQuery(
                "SELECT * FROM Artists, EventArtists WHERE (Artists.ArtistId = EventArtists.ArtistId AND EventArtists.EventId=?)",
                new String[]{String.valueOf(ev.getItemId())});
        try {
            if (c.moveToFirst()) {
                do {
                    // Column 0 of SELECT * is the first column of Artists, the first table in the
                    // FROM clause, and its value is used as the artist id.
                    ret.add((Artist) ModelManager.getInstance().getModel(ModelType.ARTIST, c.getLong(0), true));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return ret;
    }

    /**
     * Loads every event id with the ordering string Scheduled DESC, EventTitle ASC and keeps the
     * events whose artist has a matching Artists row; no sort follows, so that query order is
     * kept. whereClause goes through as the last query argument, and no selection is applied to
     * Events.
     */
    public static List<Event> queryArtistEvents(String whereClause, boolean onlyBigImageArtists) {
        List<Event> ret = new ArrayList<>();

        Database db = DatabaseProvider.getAppDatabase();
        Cursor eventIds = db.query("Events",
                new String[]{"EventId"},
                null,
                null,
                "Scheduled DESC, EventTitle ASC",
                whereClause);

        if (eventIds != null) {
            try {
                int eventIdIndex = eventIds.getColumnIndex("EventId");

                while (eventIds.moveToNext()) {
                    Event e = null;
                    try {
                        e = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, eventIds.getLong(eventIdIndex), true);
                    } catch (Exception e1) {
                        Log.e(Event.TAG, "Null event returned from id " + eventIds.getLong(eventIdIndex), e1);
                        continue;
                    }


                    // The selection is rebuilt on each pass, so the suffix is appended at most
                    // once; with onlyBigImageArtists true it reads ArtistId = ? AND BigImage NOT
                    // NULL, and events whose artist has no image are dropped.
                    String selString = "ArtistId = ?";

                    if (onlyBigImageArtists) {
                        selString += " AND BigImage NOT NULL";
                    }

                    final Cursor artistCursor = db.query(
                            "Artists",
                            new String[]{"BigImage"},
                            selString,
                            new String[]{"" + e.endTime},
                            null);

                    try {
                        if (artistCursor.moveToFirst()) {
                            int index = artistCursor.getColumnIndex("BigImage");
                            e.dayLabel = artistCursor.getString(index);
                            ret.add(e);
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    } finally {
                        artistCursor.close();
                    }
                }

            } finally {
                eventIds.close();
            }
        }

        return ret;
    }
}
