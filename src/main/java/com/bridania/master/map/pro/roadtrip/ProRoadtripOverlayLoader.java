/*
 * Loads roadtrip pins for the visible part of the map and sorts them into the pin groups, category
 * names and per-category pin lists held by MapPinManager. Each refresh asks
 * ProRoadtripPinRequester for pins around the camera target, within a radius taken from the
 * visible longitude span. The reply is kept in searchResult, which ProRoadtripMapFragment reads
 * for its add-stop menu. The reply's types become groups keyed by display name, each with a colour
 * parsed from the type's marker colour.
 */
package com.bridania.master.map.pro.roadtrip;

import android.content.Context;
import android.graphics.Color;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.map.pro.roadtrip.detail.PinCategory;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.map.pro.roadtrip.detail.RoadtripData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ProRoadtripOverlayLoader extends MapPinManager {
    private static final String TAG = ProRoadtripOverlayLoader.class.getSimpleName();

    RoadtripData searchResult;

    public ProRoadtripOverlayLoader(Context context, MapConfiguration configuration, GoogleMap map, long mapModelId) {
        super(
                context,
                configuration,
                map,
                true,
                false,
                new ArrayList<>(),
                mapModelId
        );

        // A fresh RoadtripData keeps searchResult non-null until the first refresh replaces it.
        searchResult = new RoadtripData();
    }

    @Override
    public final void refresh() {
        double radius;
        // The radius is the absolute longitude difference between the far corners of the visible
        // region. For example, a far left of -100 and a far right of -90 give 10 degrees. Without
        // a visible region, 180 degrees is used.
        if (visibleRegion != null) {
            radius = Math.abs(visibleRegion.farLeft.longitude - visibleRegion.farRight.longitude);
        } else {
            radius = 180D;
        }

        LatLng mapCenter;
        if (cameraPosition != null) {
            mapCenter = cameraPosition.target;
        } else {
            mapCenter = mapConfig.getCenter();
        }

        String.format(
                "Radius: %f degrees",
                radius
        );
        String.format(
                "Lat (%f), Lng(%f)",
                mapCenter.latitude,
                mapCenter.longitude
        );
        searchResult = ProRoadtripPinRequester.fetchPinsAroundMe(
                mapCenter,
                radius
        );
        // The collections are initialised after the fetch and before any group, name or pin list
        // is added below.
        initCollections();

        List<PinCategory> categoryFilters = searchResult.categories;
        List<RoadtripType> targetTypes;
        // Exactly one category in the reply narrows the types to those whose categoryId equals
        // that category's id; zero or several categories keep every type.
        if (categoryFilters.size() == 1) {
            // Only one category: keep just the types belonging to it
            PinCategory category = categoryFilters.get(0);
            List<RoadtripType> typesInCategory = new ArrayList<>();
            for (RoadtripType type : searchResult.types) {
                if (type.categoryId == category.id) {
                    typesInCategory.add(type);
                }
            }
            targetTypes = typesInCategory;
        } else {
            targetTypes = searchResult.types;
        }
        for (RoadtripType type : targetTypes) {
            int color;
            List<RoadtripPin> rawPins = searchResult.getPinsForType(type);
            // A null colour, or the text "null" in any case, gives light grey. Otherwise a missing
            // '#' is added, so "FF0000" becomes "#FF0000", and a string that Color.parseColor
            // rejects also falls back to light grey.
            if (type.markerColor == null || "null".equalsIgnoreCase(type.markerColor)) {
                int roadtripTypeColorDefault = Color.LTGRAY;
                color = roadtripTypeColorDefault;
            } else {
                String colorString = type.markerColor.startsWith("#")
                        ? type.markerColor
                        : "#" + type.markerColor;
                int roadtripTypeColorDownloaded;
                try {
                    roadtripTypeColorDownloaded = Color.parseColor(colorString);
                } catch (IllegalArgumentException e) {
                    roadtripTypeColorDownloaded = Color.LTGRAY;
                }
                color = roadtripTypeColorDownloaded;
            }
            List<MapPin> mappedPins = new ArrayList<>();
            for (RoadtripPin rawPin : rawPins) {
                MapPin mapPin = new MapPin();
                mapPin.model = rawPin;
                mapPin.title = rawPin.name;
                mapPin.position = new LatLng(rawPin.lat, rawPin.lng);
                // typeId carries the type's colour, so every pin of one type shares the same
                // value.
                mapPin.typeId = color;
                // A pin is dropped when its latitude or its longitude is exactly zero, or when an
                // equal MapPin is already in the list.
                if (rawPin.lat != 0 && rawPin.lng != 0 && !mappedPins.contains(mapPin)) {
                    mappedPins.add(mapPin);
                }
            }

            PinGroup group = new PinGroup(type.displayName);
            group.label.color = color;
            if (!pinGroups.contains(group)) {
                pinGroups.add(group);
            }

            if (!categoryNames.contains(type.displayName)) {
                categoryNames.add(type.displayName);
            }

            // Types that share a display name merge into one list, because the map is keyed by
            // that name.
            if (pinsByCategory.get(type.displayName) != null) {
                pinsByCategory.get(type.displayName).addAll(mappedPins);
            } else {
                pinsByCategory.put(type.displayName, mappedPins);
            }
        }
    }
}
