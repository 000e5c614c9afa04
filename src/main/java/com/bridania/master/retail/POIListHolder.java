/*
 * Wraps a mutable list of POI objects, created empty, as a CacheableModel so it can pass through
 * the model layer.
 */
package com.bridania.master.retail;

import com.bridania.master.model.POI;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

final class POIListHolder implements CacheableModel
{
    POIListHolder()
    {
        this.items = new ArrayList<POI>();
    }

    public final List<POI> items;
}
