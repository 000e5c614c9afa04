/*
 * Rebuilds the pins for a category map: an optional venue group of stage pins, then one group for
 * each child id of the configured category, filled with the POIs of that type. refresh starts with
 * initCollections and then appends to the inherited pinGroups, pinsByCategory and categoryNames,
 * always adding a group, its pin list and its name together. A stage takes its position from its
 * own coordinates, or else from its stage address. POIs without non-zero coordinates are dropped,
 * and any stage or POI that fails to load is skipped.
 */
package com.bridania.master.map.pro.category;

import android.content.Context;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.model.POI;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryOverlay extends MapPinManager {
    private static final String TAG = CategoryOverlay.class.getSimpleName();

    public CategoryOverlay(Context context, MapConfiguration config, GoogleMap map, long modelId) {
        // The type id list handed to the base class starts empty.
        super(context, config, map, true, false, new ArrayList<Long>(), modelId);
    }

    @Override
    public final void refresh() {
        // Must run before anything below, since every later step only appends to the inherited
        // collections.
        initCollections();

        ModelManager modelManager = ModelManager.getInstance();
        Database db = DatabaseProvider.getAppDatabase();
        // The category groups come from the children of mapConfig.categoryId, while the stages
        // come from a separate id, mapConfig.stageCategoryId.
        List<Long> categoryIds  = ModelQueries.getChildIds(db, mapConfig.categoryId);
        List<Long> stageIds = ModelQueries.getStageIds(db, mapConfig.stageCategoryId);

        // Do Stages
        if (stageIds.size() > 0) {
            List<MapPin> pins = new ArrayList<MapPin>();
            PinGroup group = new PinGroup(venueLabel, getCategoryColor(-2));


            for (Long stageId : stageIds) {
                Stage stage;

                try {
                    stage = (Stage) modelManager.getModel(Model.ModelType.STAGE, stageId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                // The address is looked up even when the stage has its own coordinates, and it may
                // be null.
                StageAddress stageAddress = ModelQueries.getStageAddress(DatabaseProvider.getAppDatabase(), stage.getId());

                // If there is latitude and longitude provided with the stage use those otherwise fall back to pulling it from the stage_address
                MapPin marker = new MapPin();
                marker.model    = stage;
                marker.snippet  = stage.name;
                marker.typeId   = group.label.color;

                // A zero in either coordinate counts as missing. For example, latitude 0 with
                // longitude 10 falls back to the address, and with no address the stage gets no
                // pin.
                if (stage.latitude != 0 && stage.longitude != 0) {
                    marker.position = new LatLng(stage.latitude, stage.longitude);
                    pins.add(marker);
                } else if (stageAddress != null) {
                    marker.position = new LatLng(stageAddress.latitude, stageAddress.longitude);
                    pins.add(marker);
                }
            }

            // The venue group is registered even when no stage could be placed, leaving an empty
            // list under venueLabel.
            pinGroups.add(group);
            pinsByCategory.put(venueLabel, pins);
            categoryNames.add(venueLabel);
        }

        // Do categories
        for (Long categoryId : categoryIds) {
            // Each pin type of the configured category gets a group keyed by its name. A type
            // with no placeable POIs still gets a group and an empty list.
            List<Long> poiIds = ModelQueries.getIdsForTypes(db, Collections.singletonList(categoryId));
            // The type name is looked up by the id's string form, and the name becomes the key for
            // this group's pins.
            String categoryName   = ModelQueries.getMapPinTypeName(db, String.valueOf(categoryId));

            List<MapPin> pins = new ArrayList<MapPin>();
            PinGroup group = new PinGroup(categoryName, getTypeColor(categoryId));

            for (Long poiId : poiIds) {
                POI poi;
                try {
                    poi = (POI) modelManager.getModel(Model.ModelType.POI, poiId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                MapPin marker = new MapPin();
                marker.model        = poi;
                marker.snippet      = poi.getTitle();
                marker.position     = new LatLng(poi.latitude, poi.longitude);
                marker.typeId       = group.label.color;

                final boolean hasLatAndLon = poi.latitude != 0 && poi.longitude != 0;
                if (hasLatAndLon) {
                    // Relies on MapPin's equals to skip a marker that matches one already in this
                    // type's list.
                    if (!pins.contains(marker)) {
                        pins.add(marker);
                    }
                }
            }

            pinGroups.add(group);
            pinsByCategory.put(categoryName, pins);
            categoryNames.add(categoryName);
        }
    }
}
