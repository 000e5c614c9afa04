/*
 * Model holding a ticket's URL, price, name, description and status as public strings; getItemId
 * always returns 0, so every instance reports the same id.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class EventbriteTicket extends Model {

    public static final ModelCursorFactory factory = new EventBriteTicketTable();

    public String ticketUrl;
    public String ticketPrice;
    public String ticketName;
    public String ticketDescription;
    public String ticketStatus;

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENTBRITE_TICKET;
    }

}
