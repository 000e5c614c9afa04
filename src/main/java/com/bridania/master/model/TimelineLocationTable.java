/*
 * Maps the TimelineLocations table to TimelineLocation objects. It has the same two-column id and
 * name layout as the friend table. The constructor, the CREATE statement and fromCursor all use
 * the same column names.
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

final class TimelineLocationTable extends ModelCursorFactory {
    protected TimelineLocationTable() {
        addColumn("id", new LongColumn("id"));
        addColumn("name", new JsonStringFieldReader("name"));
    }

    @Override
    public String getCreateTableSql() {
        // id is the primary key, and IF NOT EXISTS leaves an existing table alone.
        return "CREATE TABLE IF NOT EXISTS TimelineLocations(id INTEGER PRIMARY KEY,name TEXT)";
    }

    @Override
    public String getPrimaryKey() {
        return "id";
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("TimelineLocations");
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_LOCATION;
    }

    @Override
    public String getTableName() {
        return "TimelineLocations";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        TimelineLocation location = new TimelineLocation();

        location.id = getLong(cursor, "id");
        location.name = getString(cursor, "name");

        return location;
    }
}
