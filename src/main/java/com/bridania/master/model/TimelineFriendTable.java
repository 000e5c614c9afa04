/*
 * Maps the TimelineFriends table to TimelineFriend objects. It registers an id reader and a name
 * reader, creates the two-column table, and reads both values into a new object in fromCursor. The
 * lowercase column names are used the same way in all three places.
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

public final class TimelineFriendTable extends ModelCursorFactory {
    protected TimelineFriendTable() {
        addColumn("id", new LongColumn("id"));
        addColumn("name", new JsonStringFieldReader("name"));
    }

    @Override
    public String getCreateTableSql() {
        // id is the primary key, and IF NOT EXISTS leaves an existing table alone.
        return "CREATE TABLE IF NOT EXISTS TimelineFriends(id INTEGER PRIMARY KEY,name TEXT)";
    }

    @Override
    public String getPrimaryKey() {
        return "id";
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("TimelineFriends");
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_FB_FRIEND;
    }

    @Override
    public String getTableName() {
        return "TimelineFriends";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        TimelineFriend friend = new TimelineFriend();

        friend.id = getLong(cursor, "id");
        friend.name = getString(cursor, "name");

        return friend;
    }
}
