/*
 * Builds a working set of menu items and their POIs. load turns item ids into MapPinItem objects
 * through DateFormatter.getMenuItems. create then fetches the POI for each item's map pin from
 * ModelManager into a map keyed by that pin id. A POI that fails to load is logged and left out of
 * the map, so lookups in it can return null.
 */
package com.bridania.master.retail;

import android.util.Log;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.util.DateFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POIListLoader implements CacheableModel
{
    private static final String TAG = POIListLoader.class.getSimpleName();
    public List<MapPinItem> items;
    /**
     * Keyed by each item's mapPinId, so items on the same pin share one entry.
     */
    public Map<Long, POI> poiByItemId;

    public static POIListLoader load(List<Long> items)
    {
        List<MapPinItem> allItems = DateFormatter.getMenuItems(items);
        return create(allItems);
    }

    private static POIListLoader create(List<MapPinItem> items)
    {
        ModelManager modelManager = ModelManager.getInstance();
        POIListLoader workingSet = new POIListLoader();

        if (workingSet.items != null)
        {
            workingSet.items.clear();
        }
        
        // The caller's list is stored by reference, not copied.
        workingSet.items = items;
        workingSet.poiByItemId = new HashMap<Long, POI>();

        for (MapPinItem item : workingSet.items)
        {
            Long poiId = item.mapPinId;

            try
            {
	            POI poi = 
	                (POI) modelManager.getModel(ModelType.POI, poiId, true);
	            workingSet.poiByItemId.put(poiId, poi);
            }
            catch (Exception e)
            {
                Log.e(TAG, "Null POI model returned from id " + poiId, e);
            }
        }
        return workingSet;
    }
}
