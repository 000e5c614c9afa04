package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Id queries over the model tables. Each returns the ids in the order given, or an empty list.
 */
public final class ModelQueries {

    /**
     * Reads the first column of every row as a long, then closes the cursor. A null cursor gives
     * an empty list.
     */
    public static ArrayList<Long> readIds(Cursor cursor) {
        ArrayList<Long> ids = new ArrayList<>();
        if (cursor == null) {
            return ids;
        }
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private static List<Long> queryIds(Database db, String sql, long arg) {
        return readIds(db.rawQuery(sql, new String[]{String.valueOf(arg)}));
    }

    /**
     * Stage ids in stage order.
     */
    public static List<Long> getIds(Database db) {
        return readIds(db.rawQuery("SELECT StageId FROM Stages ORDER BY StageOrder, StageId"));
    }

    /**
     * Schedule day ids, earliest day first.
     */
    public static List<Long> getScheduleDayIds(Database db) {
        return readIds(db.rawQuery("SELECT ScheduleDayId FROM ScheduleDays ORDER BY " + ScheduleDay.getStartTagName()));
    }

    /**
     * Events of the artist: those it headlines and those linked to it through EventArtists.
     */
    public static List<Long> getEventIdsForArtist(Database db, long artistId) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE ArtistId=? UNION SELECT EventId FROM EventArtists WHERE ArtistId=?",
                new String[]{String.valueOf(artistId), String.valueOf(artistId)}));
    }

    /**
     * Menu items of a map pin in their sort order.
     */
    public static List<Long> getMapPinItemIds(Database db, long mapPinId) {
        return queryIds(db, "SELECT MapPinItemId FROM MapPinItem WHERE MapPinId=? ORDER BY MapPinItemSort", mapPinId);
    }

    /**
     * Sub types linked to a map pin.
     */
    public static List<Long> getSubTypeIds(Database db, long mapPinId) {
        return queryIds(db, "SELECT SubTypeId FROM MapPinSubType WHERE MapPinId=?", mapPinId);
    }

    /**
     * POIs whose pin type belongs to the category, ordered by name.
     */
    public static List<Long> getPoiIds(Database db, long categoryId) {
        return queryIds(db, "SELECT MapPinId FROM POI WHERE MapPinTypeId IN (SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinCategoryId=?) ORDER BY MapPinName", categoryId);
    }

    /**
     * POIs of any of the pin types.
     */
    public static List<Long> getIdsForTypes(Database db, List<Long> typeIds) {
        List<Long> ids = new ArrayList<>();
        for (Long typeId : typeIds) {
            ids.addAll(queryIds(db, "SELECT MapPinId FROM POI WHERE MapPinTypeId=?", typeId));
        }
        return ids;
    }

    /**
     * Reads every row as a model of the factory, then closes the cursor.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> readModels(Cursor cursor, ModelCursorFactory factory) {
        List<T> models = new ArrayList<>();
        if (cursor == null) {
            return models;
        }
        try {
            while (cursor.moveToNext()) {
                models.add((T) factory.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private static String[] args(Object... values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    private static long queryLong(Database db, String sql, long fallback, Object... values) {
        Cursor cursor = db.rawQuery(sql, args(values));
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : fallback;
        } finally {
            cursor.close();
        }
    }

    private static String queryString(Database db, String sql, Object... values) {
        Cursor cursor = db.rawQuery(sql, args(values));
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static List<String> readStrings(Cursor cursor) {
        List<String> strings = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                strings.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return strings;
    }

    /**
     * News and feeds live in the master app's package when the app uses its news.
     */
    private static Database getNewsDatabase() {
        return PreferencesRegistry.getUserPrefs().useGlobalDatabase() ? DatabaseProvider.getGlobalDatabase() : DatabaseProvider.getAppDatabase();
    }

    /**
     * A category's sort position, which orders the retail tabs; 0 when the category is unknown.
     */
    public static int getCategoryIndex(Database db, long categoryId) {
        return (int) queryLong(db, "SELECT SortOrder FROM MapPinCategories WHERE MapPinCategoryId=?", 0, categoryId);
    }

    /**
     * FAQs not removed, in their sort order.
     */
    public static List<Faq> getFaqs(Database db) {
        return readModels(db.rawQuery("SELECT * FROM Faq WHERE IsRemoved IS NOT 1 ORDER BY SortOrder, FaqId"), Faq.schema);
    }

    /**
     * The stored weather entries, earliest first.
     */
    public static List<Weather> getWeatherList() {
        return readModels(DatabaseProvider.getAppDatabase().rawQuery("SELECT * FROM Weathers ORDER BY Epoch"), Weather.factory);
    }

    // Events

    public static List<Long> getAllEventIds(Database db) {
        return readIds(db.rawQuery("SELECT EventId FROM Events ORDER BY StartTime, EventId"));
    }

    /**
     * Events that overlap the span from start to end (seconds), so a span of one instant gives the
     * events playing then.
     */
    public static List<Long> getEventIdsBetween(Database db, long start, long end) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE StartTime<=? AND EndTime>=? ORDER BY StartTime, EventId", args(end, start)));
    }

    public static List<Long> getEventIdsForFilter(Database db, long eventTypeId) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE EventTypeId=? ORDER BY StartTime, EventId", args(eventTypeId)));
    }

    public static List<Long> getEventIdsForFilterBetween(Database db, long start, long end, long eventTypeId) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE EventTypeId=? AND StartTime<=? AND EndTime>=? ORDER BY StartTime, EventId", args(eventTypeId, end, start)));
    }

    public static List<Long> getEventsForStage(Database db, long stageId) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE StageId=? ORDER BY StartTime, EventId", args(stageId)));
    }

    public static List<Long> getEventsForStageAndFilter(Database db, long stageId, long eventTypeId) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE StageId=? AND EventTypeId=? ORDER BY StartTime, EventId", args(stageId, eventTypeId)));
    }

    /**
     * Events of the stage that overlap the span from start to end.
     */
    public static List<Long> getEventsInRange(Database db, long stageId, long start, long end) {
        return readIds(db.rawQuery("SELECT EventId FROM Events WHERE StageId=? AND StartTime<=? AND EndTime>=? ORDER BY StartTime, EventId", args(stageId, end, start)));
    }

    /**
     * The headlining artist of the event, or -1.
     */
    public static long getArtistIdForEvent(Database db, long eventId) {
        return queryLong(db, "SELECT ArtistId FROM Events WHERE EventId=?", -1, eventId);
    }

    /**
     * The headlining artist and the artists linked through EventArtists.
     */
    public static List<Long> getArtistIdsForEvent(Database db, long eventId) {
        return readIds(db.rawQuery("SELECT ArtistId FROM Events WHERE EventId=? UNION SELECT ArtistId FROM EventArtists WHERE EventId=?", args(eventId, eventId)));
    }

    /**
     * The end of the last event (seconds), or 0 with no events.
     */
    public static long getFestivalEndTime(Database db) {
        return queryLong(db, "SELECT MAX(EndTime) FROM Events", 0);
    }

    // Artists

    public static List<Long> getArtistIds(Database db) {
        return readIds(db.rawQuery("SELECT ArtistId FROM Artists WHERE IsRemoved IS NOT 1 ORDER BY ArtistName"));
    }

    /**
     * Artists headlining an event of the type.
     */
    public static List<Long> getArtistIds(Database db, Long eventTypeId) {
        return readIds(db.rawQuery("SELECT DISTINCT ArtistId FROM Events WHERE EventTypeId=?", args(eventTypeId)));
    }

    public static List<Long> getLovedActIds(Database db) {
        return readIds(db.rawQuery("SELECT ArtistId FROM Artists WHERE IsLiked=1"));
    }

    // Event types

    public static List<Long> getEventTypeIds(Database db) {
        return readIds(db.rawQuery("SELECT EventTypeId FROM EventTypes ORDER BY EventTypeId"));
    }

    public static String getEventTypeColor(Database db, long eventTypeId) {
        return queryString(db, "SELECT EventTypeColor FROM EventTypes WHERE EventTypeId=?", eventTypeId);
    }

    public static String getEventTypeName(Database db, long eventTypeId) {
        return queryString(db, "SELECT EventTypeName FROM EventTypes WHERE EventTypeId=?", eventTypeId);
    }

    // Stages

    public static String getStageName(Database db, long stageId) {
        return queryString(db, "SELECT StageName FROM Stages WHERE StageId=?", stageId);
    }

    /**
     * The stage's address, or null.
     */
    public static StageAddress getStageAddress(Database db, long stageId) {
        List<StageAddress> addresses = readModels(db.rawQuery("SELECT * FROM Address WHERE StageId=? AND IsRemoved IS NOT 1", args(stageId)), StageAddress.TABLE);
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    // Tags

    public static Tag getTag(long tagId) {
        List<Tag> tags = readModels(DatabaseProvider.getAppDatabase().rawQuery("SELECT * FROM Tags WHERE TagId=?", args(tagId)), Tag.TABLE);
        return tags.isEmpty() ? null : tags.get(0);
    }

    public static List<Tag> getChildTags(long tagId) {
        return readModels(DatabaseProvider.getAppDatabase().rawQuery("SELECT * FROM Tags WHERE ParentTagId=? ORDER BY SortOrder", args(tagId)), Tag.TABLE);
    }

    /**
     * Tags linked to the event through TagMappings.
     */
    public static List<Tag> getTags(long eventId) {
        return readModels(DatabaseProvider.getAppDatabase().rawQuery("SELECT Tags.* FROM Tags JOIN TagMappings ON TagMappings.TagId=Tags.TagId WHERE TagMappings.LinkingType=? AND TagMappings.LinkingId=? ORDER BY Tags.SortOrder",
                args(LinkingKind.Event.value, eventId)), Tag.TABLE);
    }

    /**
     * Events tagged with the tag, in start order.
     */
    public static List<Event> getEventsForTag(long tagId) {
        return readModels(DatabaseProvider.getAppDatabase().rawQuery("SELECT Events.* FROM Events JOIN TagMappings ON TagMappings.LinkingId=Events.EventId WHERE TagMappings.LinkingType=? AND TagMappings.TagId=? ORDER BY Events.StartTime",
                args(LinkingKind.Event.value, tagId)), Event.FACTORY);
    }

    // Tickets and partners

    public static List<Long> getTicketIds(Database db, long scheduleDayId) {
        return readIds(db.rawQuery("SELECT TicketId FROM Tickets WHERE ScheduleDayId=? ORDER BY SortOrder", args(scheduleDayId)));
    }

    public static String getTicketUrl(Database db, long ticketId) {
        return queryString(db, "SELECT TicketUrl FROM Tickets WHERE TicketId=?", ticketId);
    }

    public static List<Long> getPartnerIds(Database db) {
        return readIds(db.rawQuery("SELECT PartnerId FROM Partners ORDER BY PartnerOrder"));
    }

    // FAQ

    public static List<FaqCategory> getAllCategories(Database db) {
        return readModels(db.rawQuery("SELECT * FROM FaqCategory ORDER BY SortOrder"), FaqCategory.schema);
    }

    public static List<Faq> getFaqsForCategory(Database db, long categoryId) {
        return readModels(db.rawQuery("SELECT * FROM Faq WHERE FaqCategoryId=? AND IsRemoved IS NOT 1 ORDER BY SortOrder, FaqId", args(categoryId)), Faq.schema);
    }

    public static int getFaqCount(Database db, long categoryId) {
        return (int) queryLong(db, "SELECT COUNT(*) FROM Faq WHERE FaqCategoryId=? AND IsRemoved IS NOT 1", 0, categoryId);
    }

    public static List<Long> getFaqIds(Database db) {
        return readIds(db.rawQuery("SELECT FaqId FROM Faq WHERE IsRemoved IS NOT 1 ORDER BY SortOrder, FaqId"));
    }

    // News

    /**
     * News items, newest first.
     */
    public static List<Long> getNewsIds() {
        return readIds(getNewsDatabase().rawQuery("SELECT NewsId FROM News ORDER BY AddDate DESC"));
    }

    /**
     * News items of the onsite feed, newest first.
     */
    public static List<Long> getNotificationIds() {
        return readIds(getNewsDatabase().rawQuery("SELECT NewsId FROM News WHERE FeedId=? ORDER BY AddDate DESC", args(PreferencesRegistry.getUserPrefs().getOnsiteFeedTypeId())));
    }

    public static List<Long> getFeedIds() {
        return readIds(getNewsDatabase().rawQuery("SELECT AppFeedId FROM Feeds WHERE IsActive=1"));
    }

    // Map pin categories and types

    public static String getCategoryName(Database db, long categoryId) {
        return queryString(db, "SELECT MapPinCategoryName FROM MapPinCategories WHERE MapPinCategoryId=?", categoryId);
    }

    /**
     * The id of the category with the name, or -1.
     */
    public static Long getCategoryIdByName(Database db, String name) {
        return queryLong(db, "SELECT MapPinCategoryId FROM MapPinCategories WHERE MapPinCategoryName=?", -1, name);
    }

    public static List<Long> getTopCategoryIds(Database db) {
        return readIds(db.rawQuery("SELECT MapPinCategoryId FROM MapPinCategories ORDER BY SortOrder, MapPinCategoryId"));
    }

    /**
     * The category of the pin type (none or one).
     */
    public static List<Long> getCategoryIds(Database db, long typeId) {
        return readIds(db.rawQuery("SELECT MapPinCategoryId FROM MapPinTypes WHERE MapPinTypeId=?", args(typeId)));
    }

    /**
     * The pin types of the category.
     */
    public static List<Long> getChildIds(Database db, long categoryId) {
        return readIds(db.rawQuery("SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinCategoryId=? AND IsRemoved IS NOT 1", args(categoryId)));
    }

    public static List<String> getCategoryTypeNames(Database db, Long categoryId) {
        return readStrings(db.rawQuery("SELECT MapPinTypeName FROM MapPinTypes WHERE MapPinCategoryId=? AND IsRemoved IS NOT 1", args(categoryId)));
    }

    public static List<Long> getMapPinTypeIds(Database db) {
        return readIds(db.rawQuery("SELECT MapPinTypeId FROM MapPinTypes WHERE IsRemoved IS NOT 1"));
    }

    /**
     * The type's display name, or its name when it has none. The id comes as text.
     */
    public static String getMapPinTypeName(Database db, String typeId) {
        return queryString(db, "SELECT IFNULL(MapPinTypeDisplayName, MapPinTypeName) FROM MapPinTypes WHERE MapPinTypeId=?", typeId);
    }

    /**
     * The id of the pin type with the name, or -1.
     */
    public static long getTypeIdByName(Database db, String typeName) {
        return queryLong(db, "SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinTypeName=?", -1, typeName);
    }

    public static List<SubType> getAllSubTypes(Database db) {
        return readModels(db.rawQuery("SELECT * FROM SubType WHERE IsRemoved IS NOT 1 ORDER BY SubTypeName"), SubType.TABLE);
    }

    // POIs

    public static long getMapPinTypeId(Database db, long poiId) {
        return queryLong(db, "SELECT MapPinTypeId FROM POI WHERE MapPinId=?", -1, poiId);
    }

    public static String getPoiName(Database db, long poiId) {
        return queryString(db, "SELECT MapPinName FROM POI WHERE MapPinId=?", poiId);
    }

    public static long getPoiIdByName(Database db, String name) {
        return queryLong(db, "SELECT MapPinId FROM POI WHERE MapPinName=?", -1, name);
    }

    public static List<Long> getPoiIdsByType(Database db, String typeName) {
        return readIds(db.rawQuery("SELECT MapPinId FROM POI WHERE MapPinTypeId IN (SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinTypeName=?) ORDER BY MapPinName", args(typeName)));
    }

    /**
     * POIs of the categories with these names.
     */
    public static List<Long> getExcludedPoiIds(Database db, String[] categoryNames) {
        List<Long> ids = new ArrayList<>();
        for (String name : categoryNames) {
            ids.addAll(readIds(db.rawQuery("SELECT MapPinId FROM POI WHERE MapPinTypeId IN (SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinCategoryId IN (SELECT MapPinCategoryId FROM MapPinCategories WHERE MapPinCategoryName=?))", args(name))));
        }
        return ids;
    }

    public static List<Long> getPoiIds(Database db) {
        return readIds(db.rawQuery("SELECT MapPinId FROM POI WHERE IsRemoved IS NOT 1 ORDER BY MapPinName"));
    }

    public static PoiAddress getPoiAddress(Database db, long poiId) {
        List<PoiAddress> addresses = readModels(db.rawQuery("SELECT * FROM MapPinAddress WHERE MapPinId=? AND IsRemoved IS NOT 1", args(poiId)), PoiAddress.TABLE);
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /**
     * Menu items of all POIs.
     */
    public static List<Long> getMapPinItemIds(Database db) {
        return readIds(db.rawQuery("SELECT MapPinItemId FROM MapPinItem WHERE IsRemoved IS NOT 1"));
    }

    /**
     * The POI's menu items, in their menu order.
     */
    public static List<Long> getMyMenuItemIds(Database db, long poiId) {
        return readIds(db.rawQuery("SELECT MapPinItemId FROM MapPinItem WHERE MapPinId=? AND IsRemoved IS NOT 1 ORDER BY MapPinItemSort", args(poiId)));
    }

    public static List<ModelRecord> getReviewsForMapPin(Database db, long poiId) {
        return readModels(db.rawQuery("SELECT * FROM VendorReviews WHERE VendorId=? ORDER BY ReviewDateTime DESC", args(poiId)), VendorReview.factory);
    }

    // Parking

    public static Long[] getParkingIds(Database db) {
        return readIds(db.rawQuery("SELECT ParkingId FROM Parking WHERE IsActive IS NOT 0 ORDER BY ParkingName")).toArray(new Long[0]);
    }

    public static List<Long> getParkingIds(Database db, long parkingTypeId) {
        return readIds(db.rawQuery("SELECT ParkingId FROM Parking WHERE ParkingTypeId=? AND IsActive IS NOT 0 ORDER BY ParkingName", args(parkingTypeId)));
    }

    /**
     * Marks a parking type as viewed once its detail page has been shown.
     */
    public static void markViewed(Database db, long parkingTypeId) {
        ContentValues values = new ContentValues();
        values.put("Viewed", 1);
        db.update("ParkingTypes", values, "ParkingTypeId=?", args(parkingTypeId));
    }

    public static List<ParkingTypeItem> getParkingTypes(Database db) {
        return readModels(db.rawQuery("SELECT * FROM ParkingTypes ORDER BY ParkingTypeId"), ParkingTypeItem.factory);
    }

    /**
     * Reviews of an event, as ReviewDownloadTask stores them.
     */
    public static List<ModelRecord> getReviewsForEvent(Database db, long eventId) {
        return readModels(db.rawQuery("SELECT * FROM EventReviews WHERE EventId=?", args(eventId)), EventReview.schema);
    }

    // Map

    /**
     * Stages holding events of the event type, in stage order.
     */
    public static List<Long> getStageIds(Database db, long eventTypeId) {
        return readIds(db.rawQuery("SELECT StageId FROM Stages WHERE StageId IN (SELECT StageId FROM Events WHERE EventTypeId=?) ORDER BY StageOrder, StageId", args(eventTypeId)));
    }
}
