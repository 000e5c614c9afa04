/*
 * Maps EventArtists table rows to EventArtist models. The constructor registers seven columns, the
 * getters give the table name, primary key, model type and schema, and fromCursor builds a model
 * from the cursor's current row.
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

final class EventArtistFactory extends ModelCursorFactory {

    /**
     * Each registered name matches a column of the schema in getCreateTableSql.
     */
    EventArtistFactory() {
        addColumn("EventArtistId", new LongColumn("EventArtistId"));
        addColumn("ArtistId", new LongColumn("ArtistId"));
        addColumn("ArtistName", new JsonStringFieldReader("ArtistName"));
        addColumn("ArtistTitle", new JsonStringFieldReader("ArtistTitle"));
        addColumn("ArtistCompany", new JsonStringFieldReader("ArtistCompany"));
        addColumn("EventId", new LongColumn("EventId"));
        addColumn("EventTitle", new JsonStringFieldReader("EventTitle"));
        
    }

    @Override
    public String getTableName() {
        return "EventArtists";
    }

    @Override
    public String getPrimaryKey() {
        return "EventArtistId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT_ARTIST;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("EventArtists");
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS EventArtists(EventArtistId INTEGER PRIMARY KEY,ArtistId INTEGER,ArtistName TEXT,ArtistTitle TEXT,ArtistCompany TEXT,EventId INTEGER,EventTitle TEXT)";
    }

    /**
     * Only EventArtistId is copied into the model; the artist and event columns are not read here,
     * and getArtistsForEvent in EventFactory reaches the ArtistId and EventId links through a SQL
     * join instead.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        final EventArtist eventArtist = new EventArtist();
        eventArtist.eventArtistId = getLong(cursor, "EventArtistId");
        return eventArtist;
    }

}
