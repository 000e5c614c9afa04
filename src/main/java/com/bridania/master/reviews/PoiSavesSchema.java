package com.bridania.master.reviews;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

import java.util.List;

/**
 * The user's saved state of one POI, read from the user database's POISaves row when built (all
 * false when there is none). The review is kept in the row too, as the POI review dialog writes it:
 * rating in KeyAdd1, text in KeyAdd2.
 */
public final class PoiSavesSchema implements SaveRecord {
    public final Database database;
    public final long poiId;
    public boolean isUserMenu;
    public boolean isTried;
    public boolean isDirty;
    public long savedTime;
    private String reviewText;
    private int rating;

    public PoiSavesSchema(long poiId) {
        this.poiId = poiId;
        this.database = DatabaseProvider.getUserDatabase();
        Cursor cursor = database.rawQuery("SELECT IsUserMenu, IsTried, IsDirty, TriedTime, KeyAdd1, KeyAdd2 FROM POISaves WHERE MapPinId=?",
                new String[]{String.valueOf(poiId)});
        try {
            if (cursor.moveToFirst()) {
                isUserMenu = cursor.getInt(0) != 0;
                isTried = cursor.getInt(1) != 0;
                isDirty = cursor.getInt(2) != 0;
                savedTime = cursor.getLong(3);
                rating = cursor.getInt(4);
                reviewText = cursor.getString(5);
            }
        } finally {
            cursor.close();
        }
    }

    public static List<Long> getSavedPoiIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM POISaves"));
    }

    /** POIs on My Menu that the user has not tried yet. */
    public static List<Long> getToTryPoiIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM POISaves WHERE IsUserMenu=1 AND (IsTried IS NULL OR IsTried=0) ORDER BY TriedTime DESC"));
    }

    public static List<Long> getTriedPoiIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT MapPinId FROM POISaves WHERE IsTried=1 ORDER BY TriedTime DESC"));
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
        return savedTime;
    }

    @Override
    public boolean isDirty() {
        return isDirty;
    }

    @Override
    public boolean isTried() {
        return isTried;
    }

    @Override
    public boolean isUserMenu() {
        return isUserMenu;
    }
}
