/*
 * Cacheable container for a list of POIs. results starts as an empty list that users of the holder
 * fill. The byte constructor only delegates to the default one.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.POI;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

final class PoiListHolder implements CacheableModel {
    public final List<POI> results;

    PoiListHolder() {
        this.results = new ArrayList();
    }

    PoiListHolder(byte b) {
        this();
    }
}
