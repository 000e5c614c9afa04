package com.bridania.master.retail.whatshot;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;

/**
 * pinItem is null for POI-only items, so those items must only meet the POI comparators.
 */
public final class WhatsHotItem {

    final MapPinItem pinItem;

    final POI poi;

    /** The pin's adds: the stored count and the user's own add not yet synced. */
    long adds;

    public WhatsHotItem(MapPinItem pinItem, POI poi) {
        this.pinItem = pinItem;
        this.poi = poi;
    }
}
