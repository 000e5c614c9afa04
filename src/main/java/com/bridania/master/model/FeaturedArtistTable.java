/*
 * Defines the FeaturedArtists SQLite table and its mapping in both directions: the readers
 * registered in the constructor route JSON keys to columns, and fromCursor copies each column into
 * a FeaturedArtist field. Some JSON keys differ from their column names, and SimilarArtistsParser
 * flattens the nested SimilarArtists array into six numbered columns.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class FeaturedArtistTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "FeaturedArtistId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FEATURED_ARTIST;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("FeaturedArtists");
    }

    @Override
    public String getCreateTableSql() {
        // The schema holds thirteen columns; the six Similar columns have no reader of their own
        // and are written only by SimilarArtistsParser.
        return "CREATE TABLE IF NOT EXISTS FeaturedArtists("
                + "FeaturedArtistId" + " INTEGER PRIMARY KEY" + ","
                + "ArtistId" + " INTEGER" + ","
                + "IntroText" + " TEXT" + ","
                + "Start" + " INTEGER" + ","
                + "End" + " INTEGER" + ","
                + "MainImageUrl" + " TEXT" + ","
                + "PreviewImageUrl" + " TEXT" + ","
                + "SimilarId1" + " INTEGER" + ","
                + "SimilarName1" + " INTEGER" + ","
                + "SimilarImageUrl1" + " TEXT" + ","
                + "SimilarId2" + " INTEGER" + ","
                + "SimilarName2" + " INTEGER" + ","
                + "SimilarImageUrl2" + " TEXT" + ")";
    }

    @Override
    public String getTableName() {
        return "FeaturedArtists";
    }

    @Override
    public Model fromCursor(Cursor cursor){
        FeaturedArtist record = new FeaturedArtist();
        record.featuredArtistId = getLong(cursor, "FeaturedArtistId");
        record.artistId = getLong(cursor, "ArtistId");

        record.introText = getString(cursor, "IntroText");
        // The begin and end of the feature window are stored in columns named Start and End, not
        // BeginDate and EndDate.
        record.beginDate = getLong(cursor, "Start");
        record.endDate = getLong(cursor, "End");
        record.mainImageUrl = getString(cursor, "MainImageUrl");
        record.previewImageUrl = getString(cursor, "PreviewImageUrl");

        record.similarId1 = getLong(cursor, "SimilarId1");
        record.similarName1 = getString(cursor, "SimilarName1");
        record.similarImageUrl1 = getString(cursor, "SimilarImageUrl1");
        record.similarId2 = getLong(cursor, "SimilarId2");
        record.similarName2 = getString(cursor, "SimilarName2");
        record.similarImageUrl2 = getString(cursor, "SimilarImageUrl2");

        return record;
    }
    // JSON keys on the left, table columns in the readers
    FeaturedArtistTable () {
        addColumn("FeaturedArtistId", new LongColumn("FeaturedArtistId"));
        addColumn("ArtistId", new LongColumn("ArtistId"));
        addColumn("IntroText", new JsonStringFieldReader("IntroText"));
        // BeginDate and EndDate from the JSON are stored under Start and End, and MenuImageUrl
        // under PreviewImageUrl, which is why fromCursor reads those column names.
        addColumn("BeginDate", new LongColumn("Start"));
        addColumn("EndDate", new LongColumn("End"));
        addColumn("MainImageUrl", new JsonStringFieldReader("MainImageUrl"));
        addColumn("MenuImageUrl", new JsonStringFieldReader("PreviewImageUrl"));
        // The parser receives this table as its owner and writes SimilarId1 through
        // SimilarImageUrl2 straight into the output values, so renaming those columns means
        // changing the parser's column prefixes as well.
        addColumn("SimilarArtists", new SimilarArtistsParser(this));
    }
}
