package com.bridania.master.reviews;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

/**
 * The user's like of one artist, read from the user database's ArtistLikes table when built.
 * hasRating is false when the user never rated the artist.
 */
public final class LikeStatus {
    public final long artistId;
    public final Database database;
    public boolean hasRating;
    public boolean isLiked;

    public LikeStatus(long artistId) {
        this.artistId = artistId;
        this.database = DatabaseProvider.getUserDatabase();
        Cursor cursor = database.rawQuery("SELECT IsLiked FROM ArtistLikes WHERE ArtistId=?", new String[]{String.valueOf(artistId)});
        try {
            if (cursor.moveToFirst()) {
                hasRating = true;
                isLiked = cursor.getInt(0) != 0;
            }
        } finally {
            cursor.close();
        }
    }
}
