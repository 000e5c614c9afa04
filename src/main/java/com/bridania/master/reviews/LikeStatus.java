package com.bridania.master.reviews;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

import java.util.List;

/**
 * The user's like of one artist, read from the user database's ArtistLikes table when built.
 * hasRating is false when the user never rated the artist; isDirty until the next sync.
 */
public final class LikeStatus {
    public final long artistId;
    public final Database database;
    public boolean hasRating;
    public boolean isLiked;
    public boolean isDirty;
    /** When the like was last changed, in seconds. */
    public long likedTime;

    public LikeStatus(long artistId) {
        this.artistId = artistId;
        this.database = DatabaseProvider.getUserDatabase();
        Cursor cursor = database.rawQuery("SELECT IsLiked, IsDirty, LikedTime FROM ArtistLikes WHERE ArtistId=?", new String[]{String.valueOf(artistId)});
        try {
            if (cursor.moveToFirst()) {
                hasRating = true;
                isLiked = cursor.getInt(0) != 0;
                isDirty = cursor.getInt(1) != 0;
                likedTime = cursor.getLong(2);
            }
        } finally {
            cursor.close();
        }
    }

    public static List<Long> getLikedArtistIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT ArtistId FROM ArtistLikes WHERE IsLiked=1"));
    }

    /** Likes changed since the last sync. */
    public static List<Long> getDirtyIds(Database userDatabase) {
        return ModelQueries.readIds(userDatabase.rawQuery("SELECT ArtistId FROM ArtistLikes WHERE IsDirty=1"));
    }
}
