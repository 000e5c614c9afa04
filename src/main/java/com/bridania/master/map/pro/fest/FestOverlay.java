/*
 * Rebuilds the pins for the festival map in up to three passes, appending to the inherited
 * pinGroups, pinsByCategory and categoryNames after initCollections. When a resource toggle is on,
 * all stages form a venue group, and a stage can be greyed out when none of its events is
 * scheduled. Each top category whose id is not in typeIds becomes a group: with at most one type
 * its POIs share one list under the category name, and otherwise each type name gets its own label
 * and list. When a preference is on, pin types outside the shown categories form an
 * "Uncategorized" group. POIs without non-zero coordinates are dropped, and any model that fails
 * to load is skipped.
 */
package com.bridania.master.map.pro.fest;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.map.pro.cluster.PinLabel;
import com.bridania.master.model.POI;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class FestOverlay extends MapPinManager {
    private static final String TAG = FestOverlay.class.getSimpleName();

    public FestOverlay(Context context, MapConfiguration config, GoogleMap map, long modelId) {
        super(context, config, map, true, false, new ArrayList<Long>(), modelId);
    }

    @Override
    public final void refresh() {
        initCollections();

        ModelManager modelManager = ModelManager.getInstance();
        Database db = DatabaseProvider.getAppDatabase();
        // The variable is reused. It first holds the stage pins and is later given a new list for
        // each category or type, so the venue list stored below is not changed.
        ArrayList<MapPin> pois = new ArrayList<MapPin>();


        // Do Stages
        if (context.getApplicationContext().getResources().getBoolean(FeatureToggleIds.AP_SHOW_VENUE_MAP_PIN)) {
            // Every stage id is loaded here, not only those of a configured category.
            List<Long> stageIds = ModelQueries.getIds(DatabaseProvider.getAppDatabase());

            PinGroup group = new PinGroup(venueLabel, getCategoryColor(-2));

            for (Long stageId : stageIds) {
                Stage stage;

                try {
                    stage = (Stage) modelManager.getModel(Model.ModelType.STAGE, stageId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                StageAddress stageAddress = ModelQueries.getStageAddress(DatabaseProvider.getAppDatabase(), stage.getId());

                // If there is latitude and longitude provided with the stage use those otherwise fall back to
                // pulling it from the stage_address
                MapPin marker = new MapPin();
                marker.model = stage;
                marker.snippet = stage.name;
                // Starts with the venue group color, which the scheduling check below can replace
                // with LTGRAY.
                marker.typeId = group.label.color;

                // If none of the stage's events is scheduled, grey out its pin
                if (mapConfig.greyOutUnscheduledStages) {
                    // Builds one LineupQuery for each event and stops at the first scheduled one.
                    // For example, if event A is unscheduled and event B is scheduled, the loop
                    // stops at B and the color is kept. A stage with no events is greyed.
                    List<Long> eventIds = ModelQueries.getEventsForStage(db, stage.getId());
                    boolean stageHasSchedule = false;
                    for (Long eventId : eventIds) {
                        LineupQuery lineupQuery = new LineupQuery(eventId);
                        if (!lineupQuery.isScheduled) {
                            continue;
                        }
                        stageHasSchedule = true;
                        Log.d(TAG, "Stage has scheduled events, StageId: " + stageId);
                        break;
                    }
                    if (!stageHasSchedule) {
                        marker.typeId = Color.LTGRAY;
                    }
                }

                // A zero in either coordinate falls back to the stage address, and with no address
                // the stage gets no pin.
                if (stage.latitude != 0 && stage.longitude != 0) {
                    marker.position = new LatLng(stage.latitude, stage.longitude);
                    pois.add(marker);
                } else if (stageAddress != null) {

                    marker.position = new LatLng(stageAddress.latitude, stageAddress.longitude);
                    pois.add(marker);
                }
            }

            // Registered even when no stage could be placed.
            pinGroups.add(group);
            pinsByCategory.put(venueLabel, pois);
            categoryNames.add(venueLabel);
        }

        // Gathers the child ids of every category shown below. The uncategorized pass uses this
        // list to leave those types out.
        List<Long> childIds     = new ArrayList<Long>();
        List<Long> categoryIds  = ModelQueries.getTopCategoryIds(db);

        // Do categories
        for (Long categoryId : categoryIds) {

            // Refers to the inherited typeIds field. A category whose id is in it is skipped
            // entirely, and its children then stay out of childIds as well.
            if(!typeIds.contains(categoryId)) {

                String categoryName = ModelQueries.getCategoryName(db, categoryId);
                List<String> typeNames = ModelQueries.getCategoryTypeNames(db, categoryId);
                childIds.addAll(ModelQueries.getChildIds(db, categoryId));

                PinGroup group = new PinGroup(categoryName, getCategoryColor(categoryId));
                // The group is added before its contents are known, so a category with no
                // placeable POIs still appears.
                pinGroups.add(group);

                // If there is one or zero types for this category, just show all POI's in one group
                if (typeNames.size() == 1 || typeNames.size() == 0) {

                    pois    = new ArrayList<MapPin>();
                    List<Long> poiIds = ModelQueries.getPoiIds(db, categoryId.intValue());

                    for (Long poiId : poiIds) {
                        POI poi;
                        try {
                            poi = (POI) modelManager.getModel(Model.ModelType.POI, poiId, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        MapPin marker = new MapPin();
                        marker.model = poi;
                        marker.snippet = poi.getTitle();
                        marker.position = new LatLng(poi.latitude, poi.longitude);
                        marker.typeId = group.label.color;

                        if (poi.latitude != 0 && poi.longitude != 0) {
                            pois.add(marker);
                        }
                    }
                    pinsByCategory.put(categoryName, pois);
                    categoryNames.add(categoryName);
                } else {

                    for (String typeName : typeNames) {
                        pois    = new ArrayList<MapPin>();
                        List<Long> poiIds = ModelQueries.getPoiIdsByType(db, typeName);
                        // The label's color comes from the type id found by name, while the pins
                        // in this loop use the category color.
                        PinLabel label = new PinLabel(typeName, getTypeColor(ModelQueries.getTypeIdByName(db, typeName)));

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
                            marker.typeId       = getCategoryColor(categoryId);

                            if (poi.latitude != 0 && poi.longitude != 0) {
                                pois.add(marker);
                            }
                        }

                        // Each type becomes a label inside the category's group, and its name is
                        // added to categoryNames only once, even when several categories share it.
                        group.addItem(label);
                        if (!categoryNames.contains(typeName)) {
                            categoryNames.add(typeName);
                        }
                        pinsByCategory.put(typeName, pois);

                    }
                }
            }
        }
        // This pass runs only when the map preference toggle is on.
        if (PreferencesRegistry.getMapPrefs().getBooleanRes(FeatureToggleIds.MP_SHOW_UNCATEGORIZED_TYPES)) {
            PinGroup group = new PinGroup("Uncategorized", getCategoryColor(0));
            // Inside this block this local list hides the inherited typeIds field.
            List<Long> typeIds = ModelQueries.getMapPinTypeIds(db);

            for (Long id : typeIds) {
                MapPinType mapPinType;
                try{
                    mapPinType = (MapPinType) modelManager.getModel(Model.ModelType.MAP_PIN_TYPE, id, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                String pinGroupName = mapPinType.displayName;

                // Only show this pin type if it is not a child of a shown category
                boolean itemsAreCategorized = childIds.contains(mapPinType.getId());

                if (!itemsAreCategorized) {
                    // Create a label object to populate the pin group
                    pois    = new ArrayList<MapPin>();
                    // POIs and the type color are both looked up by the type's display name.
                    List<Long> poiIds = ModelQueries.getPoiIdsByType(db, pinGroupName);
                    PinLabel label = new PinLabel(pinGroupName, getTypeColor(ModelQueries.getTypeIdByName(db, pinGroupName)));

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
                        marker.typeId       = label.color;

                        if (poi.latitude != 0 && poi.longitude != 0) {
                            pois.add(marker);
                        }
                    }

                    group.addItem(label);
                    categoryNames.add(pinGroupName);
                    pinsByCategory.put(pinGroupName, pois);


                }
            }

            // Add the group if there are items in this group
            if (group.hasItems()) {
                // Added only when hasItems returns true, so the group is left out when every type
                // was already shown under a category.
                pinGroups.add(group);
            }
        }
    }
}
