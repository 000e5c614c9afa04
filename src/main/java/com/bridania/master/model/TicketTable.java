/*
 * Maps the Tickets table to Ticket objects. The constructor registers five readers,
 * getCreateTableSql creates the table and fromCursor copies one row into a new Ticket. Each read
 * names its column.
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

final class TicketTable extends ModelCursorFactory {
    /**
     * TicketId            INTEGER
     * TicketTypeName      TEXT
     * ScheduleDayId       INTEGER
     * SortOrder           INTEGER
     * TicketUrl           TEXT
     */
    TicketTable() {
        // Registration order differs from the column order in the CREATE statement. The reads in
        // fromCursor name their columns rather than relying on position.
        addColumn("TicketId", new LongColumn("TicketId"));
        addColumn("TicketTypeName", new JsonStringFieldReader("TicketTypeName"));
        addColumn("ScheduleDayId", new LongColumn("ScheduleDayId"));
        addColumn("SortOrder", new LongColumn("SortOrder"));
        addColumn("TicketUrl", new JsonStringFieldReader("TicketUrl"));
    }

    @Override
    public String getPrimaryKey() { return "TicketId"; }

    @Override
    public ModelType getModelType() { return ModelType.TICKETS; }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("Tickets");
    }

    @Override
    public String getCreateTableSql() {
        // TicketId is the primary key. ScheduleDayId ties a ticket to a schedule day, and several
        // tickets can share one.
        return "CREATE TABLE IF NOT EXISTS Tickets(TicketId INTEGER PRIMARY KEY,ScheduleDayId INTEGER,TicketUrl TEXT,TicketTypeName TEXT,SortOrder INTEGER)";
    }

    @Override
    public String getTableName() {
        return "Tickets";
    }
    
    @Override
    public Model fromCursor(Cursor cursor) {
        Ticket ticket = new Ticket();

        ticket.ticketId = getLong(cursor, "TicketId");
        ticket.ticketTypeName = getString(cursor, "TicketTypeName");
        ticket.scheduleDayId = getLong(cursor, "ScheduleDayId");
        ticket.sortOrder = getLong(cursor, "SortOrder");
        ticket.ticketUrl = getString(cursor, "TicketUrl");
        
        return ticket;
    }
}
