/*
 * Maps the Artists SQLite table to Artist models and provides static queries that return lists of
 * artists. The constructor registers one reader per column, getCreateTableSql defines the table,
 * and fromCursor copies one row into a new Artist. The static queries select only ArtistId values
 * in the requested order and then load each full model through ModelManager, so the list order
 * comes from the SQL and each row costs one model lookup. loadArtist drops any artist that fails
 * to load or whose isFeatured flag is false.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ArtistTable extends ModelCursorFactory {
    /**
     * The marker argument is ignored; this package-private constructor lets same-package code
     * create the table while the no-arg constructor stays private.
     */
    ArtistTable(byte marker) {
        this();
    }

    private ArtistTable() {
        // Each entry pairs a key with a reader for one table column; several keys differ from the
        // column they read (ShoutOutText reads ShoutOut, IsLineupArtist reads IsLineup), and the
        // reader names are the ones that match the create SQL.
        addColumn("ArtistId", new LongColumn("ArtistId"));
        addColumn("ArtistName", new JsonStringFieldReader("ArtistName"));
        addColumn("ArtistTitle", new JsonStringFieldReader("ArtistTitle"));
        addColumn("ArtistCompany", new JsonStringFieldReader("ArtistCompany"));
        addColumn("Likes", new LongColumn("Likes"));
        addColumn("ArtistBio", new JsonStringFieldReader("ArtistBio"));
        addColumn("ShoutOutText", new JsonStringFieldReader("ShoutOut"));
        addColumn("TwitterName", new JsonStringFieldReader("Twitter"));
        addColumn("VideoUrl", new JsonStringFieldReader("Video"));
        addColumn("SoundCloud", new JsonStringFieldReader("SoundCloud"));
        addColumn("SpotifyTrackUri", new JsonStringFieldReader("SpotifyTrackUri"));
        addColumn("InstagramUrl", new JsonStringFieldReader("InstagramUrl"));
        addColumn("WebsiteUrl", new JsonStringFieldReader("Website"));
        addColumn("OriginalImageUrl", new JsonStringFieldReader("OriginalImage"));
        addColumn("MasterImageUrl", new JsonStringFieldReader("MasterImage"));
        addColumn("ListViewImageUrl", new JsonStringFieldReader("ListViewImage"));
        addColumn("SmallImageUrl", new JsonStringFieldReader("SmallImage"));
        addColumn("BigImageUrl", new JsonStringFieldReader("BigImage"));
        addColumn("SchedulingServiceLineupId", new JsonStringFieldReader("TimelineLineupId"));
        addColumn("SchedulingServiceArtistId", new JsonStringFieldReader("TimelineArtistId"));
        addColumn("IsLineupArtist", new BooleanColumn("IsLineup"));
        addColumn("IsMultiArtist", new BooleanColumn("IsMultiArtist"));
        addColumn("FacebookUrl", new JsonStringFieldReader("Facebook"));
        addColumn("IsFeaturedArtist", new BooleanColumn("IsFeatured"));
        addColumn("FeaturedSortOrder", new LongColumn("FeaturedSortOrder"));
    }

    @Override
    public final String getCreateTableSql() {
        // The schema also holds IsLiked, IsDirty, LikedTime and IsRemoved, which have no reader
        // registered in the constructor; fromCursor still reads IsLiked, IsDirty and LikedTime by
        // name.
        return "CREATE TABLE IF NOT EXISTS Artists(ArtistId INTEGER PRIMARY KEY,ArtistName TEXT,ArtistTitle TEXT,ArtistCompany TEXT,Likes INTEGER,IsLiked INTEGER,IsDirty INTEGER,LikedTime INTEGER,IsFeatured BOOLEAN,FeaturedSortOrder INTEGER,ArtistBio TEXT,ShoutOut TEXT,Twitter TEXT,SoundCloud TEXT,SpotifyTrackUri TEXT,InstagramUrl TEXT,IsRemoved INTEGER,Video TEXT,Website TEXT,OriginalImage TEXT,MasterImage TEXT,ListViewImage TEXT,SmallImage TEXT,BigImage TEXT,TimelineArtistId INTEGER,TimelineLineupId INTEGER,IsLineup INTEGER,IsMultiArtist INTEGER,Facebook TEXT)";
    }

    @Override
    public final String getPrimaryKey() {
        return "ArtistId";
    }

    @Override
    public final Collection<String> getTableNames() {
        // Only one table backs this factory, the same name getTableName returns.
        return Arrays.asList("Artists");
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.ARTIST;
    }

    @Override
    public final String getTableName() {
        return "Artists";
    }

    /**
     * Builds an Artist from the cursor's current row, reading each column by name; a renamed
     * column has to be changed here, in the constructor and in the create SQL together.
     */
    @Override
    public final Model fromCursor(Cursor cursor) {
        final Artist model = new Artist((byte) 0);
        model.artistId = getLong(cursor, "ArtistId");
        model.rawName = getString(cursor, "ArtistName");
        model.imageUrl = getString(cursor, "ArtistTitle");
        model.bio = getString(cursor, "ArtistCompany");
        model.sortOrder = getLong(cursor, "Likes");
        model.isFavorite = getBoolean(cursor, "IsLiked");
        model.isHidden = getBoolean(cursor, "IsDirty");
        model.lastPlayed = getLong(cursor, "LikedTime");
        model.hasTour = getBoolean(cursor, "IsFeatured");
        model.listOrder = getLong(cursor, "FeaturedSortOrder");
        model.websiteUrl = getString(cursor, "ArtistBio");
        model.spotifyId = getString(cursor, "ShoutOut");
        model.twitterHandle = getString(cursor, "Twitter");
        model.instagramHandle = getString(cursor, "Video");

        // keep only the last path segment of the SoundCloud link
        String soundCloudUrl = getString(cursor, "SoundCloud");
        // A link with no '/' leaves soundcloudUrl unset, and a trailing '/' gives an empty string.
        // For example, "a/b/xyz" gives "xyz".
        if (soundCloudUrl != null) {
            int idx = soundCloudUrl.lastIndexOf('/');
            if (idx >= 0) {
                model.soundcloudUrl = soundCloudUrl.substring(idx + 1);
            }
        }
        model.youtubeUrl = getString(cursor, "SpotifyTrackUri");
        model.mediaUrl = getString(cursor, "InstagramUrl");

        model.genre = getString(cursor, "Website");

        model.country = getString(cursor, "OriginalImage");
        model.contactEmail = getString(cursor, "MasterImage");
        model.contactPhone = getString(cursor, "ListViewImage");
        model.location = getString(cursor, "SmallImage");
        model.displayName = getString(cursor, "BigImage");

        model.updatedTime = getLong(cursor, "TimelineLineupId");
        model.createdTime = getLong(cursor, "TimelineArtistId");

        // isFeatured is filled from IsLineup, and loadArtist uses this flag to decide which
        // artists the static queries return.
        model.isFeatured = getBoolean(cursor, "IsLineup");
        model.isHighlighted = getBoolean(cursor, "IsMultiArtist");
        model.facebookUrl = getString(cursor, "Facebook");
        return model;
    }

    public static List<Artist> queryTopArtists(String limit, boolean filterImages) {
        // Orders by likes, highest first, with ties broken by name; for example A with 9 likes, C
        // with 5 and B with 5 come back as A, B, C. limit goes to the query as given, and
        // filterImages adds BigImage NOT NULL.
        return queryArtistsWhere(filterImages ? "BigImage NOT NULL" : null, "Likes DESC, ArtistName ASC", limit);
    }

    public static List<Artist> queryFeaturedArtists(boolean filterImages) {
        // Selects IsFeatured=1 rows, optionally only those with a BigImage, by FeaturedSortOrder
        // with no limit; loadArtist still drops any whose isFeatured flag (read from IsLineup) is
        // false, so the list can be shorter than the SQL match.
        return queryArtistsWhere("IsFeatured=1" + (filterImages ? " AND BigImage NOT NULL" : ""), "FeaturedSortOrder ASC", null);
    }

    /**
     * Each selected id is passed to loadArtist, so the list keeps the SQL order and leaves out ids
     * that fail to load or are not flagged.
     */
    public static List<Artist> queryArtistsWhere(String where, String orderBy, String limit) {
        List<Artist> result = new ArrayList<>();
        Database database = DatabaseProvider.getAppDatabase();

        // where, orderBy and limit reach the query as given, with no selection arguments.
        Cursor idCursor = database.query("Artists", new String[]{"ArtistId"}, where,
                null, orderBy, limit);

        if (idCursor != null) {
            try {
                int index = idCursor.getColumnIndex("ArtistId");
                while (idCursor.moveToNext()) {
                    Artist artist = loadArtist(idCursor.getLong(index));
                    if (artist != null) {
                        result.add(artist);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading an id throws.
                idCursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the model only if ModelManager yields one with isFeatured set; a null model throws
     * on the field access and is caught, logged under Artist.TAG and turned into null like any
     * other failure.
     */
    private static Artist loadArtist(long id) {
        try {
            Artist artist = (Artist) ModelManager.getInstance().getModel(ModelType.ARTIST, id, true);
            if (artist.isFeatured) {
                return artist;
            }
        } catch (Exception e) {
            Log.e(Artist.TAG, "Null artist model with id " + id, e);
        }

        return null;
    }
}
