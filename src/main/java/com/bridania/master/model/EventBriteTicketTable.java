/*
 * Describes the EventBriteTicket SQLite table for EventbriteTicket records: its create statement,
 * the JSON readers that fill each column, and the mapping from a cursor row back to a record. All
 * five columns are TEXT and carry the same names as the JSON keys they come from, with Barcode as
 * the primary key. The constructor registers the readers through addColumn, and fromCursor
 * reverses that mapping when rows are loaded.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class EventBriteTicketTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "Barcode";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.EVENTBRITE_TICKET;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("EventBriteTicket");
    }

    @Override
    public String getCreateTableSql() {
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS EventBriteTicket(").append("Barcode").append(" TEXT PRIMARY KEY").append(",").append("EventName").append(" TEXT").append(",").append("TicketType").append(" TEXT").append(",").append("TicketOwner").append(" TEXT").append(",").append("TicketHash").append(" TEXT").append(")").toString();
    }

    @Override
    public String getTableName() {
        return "EventBriteTicket";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Column values land in fields of other names: Barcode goes into ticketUrl, EventName into
        // ticketName, TicketType into ticketPrice, TicketOwner into ticketDescription and
        // TicketHash into ticketStatus.
        EventbriteTicket record = new EventbriteTicket();
        record.ticketUrl = getString(cursor, "Barcode");
        record.ticketName = getString(cursor, "EventName");
        record.ticketPrice = getString(cursor, "TicketType");
        record.ticketDescription = getString(cursor, "TicketOwner");
        record.ticketStatus = getString(cursor, "TicketHash");
        return record;
    }

    EventBriteTicketTable () {
        addColumn("Barcode", new JsonStringFieldReader("Barcode"));
        addColumn("EventName", new JsonStringFieldReader("EventName"));
        addColumn("TicketType", new JsonStringFieldReader("TicketType"));
        addColumn("TicketOwner", new JsonStringFieldReader("TicketOwner"));
        addColumn("TicketHash", new JsonStringFieldReader("TicketHash"));
    }
}
