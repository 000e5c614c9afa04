/*
 * Cacheable wrapper for a list of POIs; the list starts empty and is filled by whoever creates it.
 */
package com.bridania.master.scavenger;

import com.bridania.master.model.POI;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;

final class PoiHolder implements CacheableModel {

    public final ArrayList<POI> pois;

    PoiHolder() {
        this.pois = new ArrayList();
    }
}
