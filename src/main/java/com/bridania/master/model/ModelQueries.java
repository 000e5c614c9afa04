package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.database.Database;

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
    public static List<Long> getArtistEventIds(Database db, long artistId) {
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
}
