/*
 * Holds the POIs built by CustomPOIFragment.acquire in a CacheableModel.
 */
package com.fc.cincinnati;

import com.bridania.master.model.POI;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

final class PoiResult implements CacheableModel {
    public final List<POI> pois = new ArrayList<POI>();

    PoiResult() {
    }
}
