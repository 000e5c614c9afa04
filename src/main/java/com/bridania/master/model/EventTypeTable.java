/*
 * Defines the EventTypes SQLite table and both directions of its mapping: the constructor
 * registers a JSON reader for each of the four columns, and fromCursor copies a row back into an
 * EventType. EventTypeId is both the primary key and a column filled from JSON, so stored rows
 * keep the ids the source gives them.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class EventTypeTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "EventTypeId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.EVENT_TYPE;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("EventTypes");
    }

    @Override
    public String getCreateTableSql() {
        // EventTypeId is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the id read
        // from the JSON EventTypeId field becomes the row's id whenever it is present.
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS EventTypes(")
                .append("EventTypeId").append(" INTEGER PRIMARY KEY").append(",")
                .append("AppId").append(" INTEGER").append(",")
                .append("EventTypeName").append(" TEXT").append(",")
                .append("EventTypeColor").append(" TEXT").append(")")
                .toString();
    }

    @Override
    public String getTableName() {
        return "EventTypes";
    }

    @Override
    public Model fromCursor(final Cursor cursor) {
        // Every column the schema declares is copied here, and the column names match the JSON
        // keys used in the constructor.
        final EventType record = new EventType();
        record.eventTypeId = getLong(cursor, "EventTypeId");
        record.eventTypeName = getString(cursor, "EventTypeName");
        record.eventTypeColor = getString(cursor, "EventTypeColor");
        record.appId = getLong(cursor, "AppId");
        return record;
    }

    EventTypeTable () {
        addColumn("EventTypeId", new LongColumn("EventTypeId"));
        addColumn("AppId", new LongColumn("AppId"));
        addColumn("EventTypeName", new JsonStringFieldReader("EventTypeName"));
        addColumn("EventTypeColor", new JsonStringFieldReader("EventTypeColor"));
    }
}
