/*
 * Defines the FeaturedEvents SQLite table, registers a JSON reader for each of its five columns,
 * and turns rows back into FeaturedEvent records. The stored IsRemoved flag is inverted on load
 * into the record's isActive field.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class FeaturedEventTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "FestAppFeaturedEventId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FEATURED_EVENT;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("FeaturedEvents");
    }

    @Override
    public String getCreateTableSql() {
        // Columns declared LONG get NUMERIC affinity in SQLite, and LONG PRIMARY KEY is not a
        // rowid alias, so the key is an ordinary unique column that holds the id from JSON.
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS FeaturedEvents(")
                .append("FestAppFeaturedEventId").append(" LONG PRIMARY KEY").append(",")
                .append("EventId").append(" LONG").append(",")
                .append("FeaturedEventTypeId").append(" LONG").append(",")
                .append("SortOrder").append(" INTEGER").append(",")
                .append("IsRemoved").append(" INTEGER").append(")")
                .toString();
    }

    @Override
    public String getTableName() {
        return "FeaturedEvents";
    }

    @Override
    public Model fromCursor(final Cursor cursor) {
        final FeaturedEvent record = new FeaturedEvent();
        record.featuredId = getLong(cursor, "FestAppFeaturedEventId");
        record.eventId = getLong(cursor, "EventId");
        // SortOrder arrives through a LongColumn reader but is narrowed to an int here.
        record.sortOrder = getInt(cursor, "SortOrder");
        // A row with IsRemoved set yields isActive false, and a row with IsRemoved 0 yields
        // isActive true.
        record.isActive = !getBoolean(cursor, "IsRemoved");
        return record;
    }

    protected FeaturedEventTable() {
        addColumn("FestAppFeaturedEventId", new LongColumn("FestAppFeaturedEventId"));
        addColumn("EventId", new LongColumn("EventId"));
        addColumn("FeaturedEventTypeId", new LongColumn("FeaturedEventTypeId"));
        addColumn("SortOrder", new LongColumn("SortOrder"));
        addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
    }
}
