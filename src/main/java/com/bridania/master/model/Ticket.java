/*
 * A ticket type for a schedule day, with a display name, sort order and link. TicketTable builds
 * instances from the Tickets table.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class Ticket extends Model {
    public static final ModelCursorFactory TABLE = new TicketTable();

    public String ticketTypeName;
    public long sortOrder;
    long ticketId;
    long scheduleDayId;
    String ticketUrl;

    /**
     * Package-private, so instances are built inside this package, for example by
     * TicketTable.fromCursor.
     */
    Ticket() {}

    @Override
    public long getId() { return ticketId; }

    @Override
    public ModelType getModelType() { return ModelType.TICKETS; }

}
