/*
 * Loads every event type listed in the app database into an EventTypeList, sorted
 * case-insensitively by name, and keeps the last result in a protected field. acquire queries the
 * IDs, resolves each one through ModelManager and sorts the list. replace ignores its argument and
 * returns a new list holding the same EventType references, calling acquire first when nothing is
 * cached yet.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.EventType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;

import java.util.Collections;
import java.util.List;

public abstract class AbstractEventTypeLoader implements ObjectStore {

    /**
     * Last list built by acquire; null until the first acquire or replace call.
     */
    protected EventTypeList eventTypes;

    @Override
    public CacheableModel acquire() {
        EventTypeList eventTypes = new EventTypeList();

        Database db = DatabaseProvider.getAppDatabase();
        ModelManager modelManager = ModelManager.getInstance();

        List<Long> eventTypeIds = ModelQueries.getEventTypeIds(db);
        for (long eventTypeId : eventTypeIds) {
            try {
                // An ID whose model fails to load is logged and skipped, so the list can be
                // shorter than the ID list.
                EventType eventType = (EventType) modelManager.getModel(ModelType.EVENT_TYPE, eventTypeId, true);
                eventTypes.eventTypes.add(eventType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Collections.sort(eventTypes.eventTypes, new EventTypeNameComparator(this));

        // Cached only after sorting, so replace copies an ordered list.
        this.eventTypes = eventTypes;

        return eventTypes;
    }

    @Override public final CacheableModel replace(CacheableModel fresh) {
        EventTypeList eventTypes = new EventTypeList();

        if (this.eventTypes == null) {
            acquire();
        }

        for (EventType eventType : this.eventTypes.eventTypes) {
            eventTypes.eventTypes.add(eventType);
        }

        return eventTypes;
    }
}
