package com.bridania.master.reviews;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

import java.util.List;

/**
 * The user's saved state of one menu item (map pin item), read from the user database's
 * MapPinSaves row when built (all false when there is none): saved to My Menu, marked tried
 * (reviewed), and dirty until the next sync. The review is kept in the row too: text in KeyAdd1,
 * rating in KeyAdd2.
 */
public final class MapPinSavesSchema implements SaveRecord {
    public final Database database;
    public final long mapPinId;
    public boolean saved;
    public boolean reviewed;
    public boolean isDirty;
    /** When the item was last saved or tried, in seconds. */
    public long phoneDateUnix;
    private String reviewText;
    private int rating;

    public MapPinSavesSchema(long mapPinId) {
        this.mapPinId = mapPinId;
        this.database = DatabaseProvider.getUserDatabase();
        Cursor cursor = database.rawQuery("SELECT IsUserMenu, IsTried, IsDirty, TriedTime, KeyAdd1, KeyAdd2 FROM MapPinSaves WHERE MapPinId=?",
                new String[]{String.valueOf(mapPinId)});
        try {
            if (cursor.moveToFirst()) {
                saved = cursor.getInt(0) != 0;
                reviewed = cursor.getInt(1) != 0;
                isDirty = cursor.getInt(2) != 0;
                phoneDateUnix = cursor.getLong(3);
                reviewText = cursor.getString(4);
                rating = cursor.getInt(5);
            }
        } finally {
            cursor.close();
        }
    }

    /** Items changed since the last sync. */
    public static List<Long> getDirtyIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM MapPinSaves WHERE IsDirty=1"));
    }

    public static List<Long> getSavedPinIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM MapPinSaves"));
    }

    /** Items on My Menu that the user has not tried yet. */
    public static List<Long> getToTryMapPinIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM MapPinSaves WHERE IsUserMenu=1 AND (IsTried IS NULL OR IsTried=0) ORDER BY TriedTime DESC"));
    }

    public static List<Long> getTriedMapPinIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM MapPinSaves WHERE IsTried=1 ORDER BY TriedTime DESC"));
    }

    /** Adds the item to My Menu, or takes it off, and saves that. */
    public void toggle() {
        saved = !saved;
        save();
    }

    /** Adds an item the user has already tried to My Menu. */
    public void confirm() {
        saved = true;
        save();
    }

    /** Writes the flags, marked dirty and stamped now, to the item's row. */
    public void save() {
        isDirty = true;
        phoneDateUnix = System.currentTimeMillis() / 1000L;
        ContentValues values = new ContentValues();
        values.put("IsUserMenu", saved ? 1 : 0);
        values.put("IsTried", reviewed ? 1 : 0);
        values.put("IsDirty", 1);
        values.put("TriedTime", phoneDateUnix);
        if (database.update("MapPinSaves", values, "MapPinId=?", new String[]{String.valueOf(mapPinId)}) == 0) {
            values.put("MapPinId", mapPinId);
            database.insert("MapPinSaves", values);
        }
    }

    /** A review is stored once it has a rating. */
    @Override
    public boolean hasReview() {
        return rating > 0;
    }

    public int getRating() {
        return rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    @Override
    public long getSavedTime() {
        return phoneDateUnix;
    }

    @Override
    public boolean isDirty() {
        return isDirty;
    }

    @Override
    public boolean isTried() {
        return reviewed;
    }

    @Override
    public boolean isUserMenu() {
        return saved;
    }
}
