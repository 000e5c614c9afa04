/*
 * Maps the TimelinePosts table to TimelinePost objects. The constructor registers a reader per
 * column, using the table's snake_case names. getCreateTableSql defines the table, and fromCursor
 * copies one row into a new post, with string timestamps and the link ids as longs.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

public final class TimelinePostTable extends ModelCursorFactory {
    protected TimelinePostTable() {
        addColumn("id", new LongColumn("id"));
        addColumn("body", new JsonStringFieldReader("body"));
        addColumn("image_url", new JsonStringFieldReader("image_url"));
        addColumn("artist_id", new LongColumn("artist_id"));
        addColumn("lineup_id", new LongColumn("lineup_id"));
        addColumn("location_id", new LongColumn("location_id"));
        addColumn("friends", new JsonStringFieldReader("friends"));
        addColumn("created_on",new JsonStringFieldReader("created_on"));
        addColumn("pushed_at", new JsonStringFieldReader("pushed_at"));
        // is_rfid_post is registered with a string reader, while fromCursor reads it back with
        // getBoolean.
        addColumn("is_rfid_post", new JsonStringFieldReader("is_rfid_post"));
    }

    @Override
    public String getCreateTableSql() {
        // created_on and pushed_at are declared DATETIME, and fromCursor reads them as strings.
        // is_rfid_post is an INTEGER column.
        return "CREATE TABLE IF NOT EXISTS TimelinePosts(id INTEGER PRIMARY KEY,body TEXT,image_url TEXT,location_id INTEGER,artist_id INTEGER,lineup_id INTEGER,friends TEXT,created_on DATETIME,pushed_at DATETIME,is_rfid_post INTEGER)";
    }

    @Override
    public String getPrimaryKey() {
        return "id";
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("TimelinePosts");
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_POST;
    }

    @Override
    public String getTableName() {
        return "TimelinePosts";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        TimelinePost post = new TimelinePost();

        post.id = getLong(cursor, "id");
        post.body = getString(cursor, "body");
        post.imageUrl = getString(cursor, "image_url");
        post.artistId = getLong(cursor, "artist_id");
        post.lineupId = getLong(cursor, "lineup_id");
        post.locationId = getLong(cursor, "location_id");
        post.friends = getString(cursor, "friends");
        post.createdOn = getString(cursor, "created_on");
        post.pushedAt = getString(cursor, "pushed_at");
        // The INTEGER is_rfid_post value becomes the boolean isRfidPost.
        post.isRfidPost = getBoolean(cursor, "is_rfid_post");

        return post;
    }
}
