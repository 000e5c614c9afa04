/*
 * Holds one event type row, with its name, color and owning app id, filled in by
 * EventTypeTable.fromCursor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class EventType extends Model {
    public static final ModelCursorFactory schema = new EventTypeTable();

    public String eventTypeName;

    long eventTypeId;
    String eventTypeColor;
    long appId;

    @Override
    public long getId() {
        return eventTypeId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT_TYPE;
    }

    EventType() {

    }
}
