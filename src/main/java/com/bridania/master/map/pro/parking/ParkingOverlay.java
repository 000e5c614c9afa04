/*
 * Loads parking lots from the app database into one pin group per parking type, then turns pins
 * into hidden map markers with layered icons. refresh resets the inherited collections and, for
 * each type, fills pinGroups, pinsByCategory and categoryNames with the lots whose latitude and
 * longitude are both nonzero. addMarkers reads pins back through the base class's getPins and
 * builds each icon from a base bitmap, an optional status overlay and optional number text. Icons
 * are cached in the inherited iconCache, keyed by lot name and status, so lots that share both
 * reuse one icon.
 */
package com.bridania.master.map.pro.parking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.bridania.master.DrawableRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinGroup;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.ParkingTypeItem;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ParkingOverlay extends MapPinManager {
    private static final String TAG = ParkingOverlay.class.getSimpleName();

    public ParkingOverlay(Context context, MapConfiguration config, GoogleMap map, final long selectedModelId) {
        // The base manager starts with an empty list; this class fills the inherited pin
        // collections in refresh.
        super(context, config, map, true, true, new ArrayList<>(), selectedModelId);
    }

    @Override
    public final void refresh() {
        // Called first so the inherited collections filled below are set up before use.
        initCollections();

        ModelManager mm = ModelManager.getInstance();
        List<ParkingTypeItem> typeModels = ModelQueries.getParkingTypes(DatabaseProvider.getAppDatabase());
        for (ParkingTypeItem type : typeModels) {
            List<MapPin> pins = new ArrayList<MapPin>();
            // The group color comes from the type's description, parsed as a color; the same int
            // becomes each pin's typeId.
            PinGroup pinGroup = new PinGroup(type.name, getPinColor(type));
            List<Long> parkingIds = ModelQueries.getParkingIds(DatabaseProvider.getAppDatabase(), type.getId());
            // A type with no lots still adds an empty pin list, a group and its name below.
            if (parkingIds != null && parkingIds.size() > 0) {
                for (Long parkingId : parkingIds) {
                    ParkingItem pim;
                    // A lot whose load throws is printed and skipped; the remaining lots of the
                    // type still load.
                    try {
                        pim = (ParkingItem) mm.getModel(ModelType.PARKING, parkingId, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    MapPin pin = new MapPin();
                    pin.model = pim;
                    // The pin is created before this check, but a null model is only logged and
                    // the pin is dropped.
                    if (pim == null) {
                        Log.e(TAG, "PARKING PIN MODEL NULL");
                        continue;
                    }

                    pin.snippet = pim.name;
                    pin.position = new LatLng(pim.latitude, pim.longitude);
                    // typeId holds the type's color int, which addMarkers hands to renderPinBitmap
                    // for this pin.
                    pin.typeId = getPinColor(type);

                    //Don't show pin if it is the dummy location 0,0
                    if (pim.latitude != 0 && pim.longitude != 0) {
                        // A pin equal to one already in this type's list, by MapPin's equals, is
                        // not added twice.
                        if (!(pins.contains(pin))) {
                            pins.add(pin);
                        }
                    }
                }
            }
            // Each type adds exactly one entry to each of the three collections, with its name as
            // the category.
            pinGroups.add(pinGroup);
            pinsByCategory.put(type.name, pins);
            categoryNames.add(type.name);
        }
    }

    /**
     * Picks the status overlay: a null status or "0%" gives the full icon, "1%" gives the open
     * icon, and any other value gives -1, meaning no overlay. For example "45%" returns -1, and
     * addMarkers shows 45 as text instead.
     */
    private static int getPinIcon(ParkingItem pim) {
        int resId;
        String parkingAvail = pim.status;
        if (parkingAvail == null || parkingAvail.equalsIgnoreCase("0%")) {
            resId = DrawableRes.parking_map_pin_full;
        } else if (parkingAvail.equalsIgnoreCase("1%")) {
            resId = DrawableRes.parking_map_pin_open;
        } else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Reads the type's description as a color; a null description falls back to the base class's
     * color for category 0. A non-null value Color.parseColor cannot read makes it throw
     * IllegalArgumentException, and refresh does not catch that.
     */
    private int getPinColor(ParkingTypeItem ptm) {
        int pinColor;
        if (ptm.description != null && ptm.description.length() == 6 && !ptm.description.contains("#")) {
            // A six-character value such as 00AA00 becomes #00AA00; the change is written back
            // into the type item, so the second call for the same type in refresh already sees the
            // '#' form.
            ptm.description = "#" + ptm.description;
        }
        if (ptm.description != null) {
            pinColor = Color.parseColor(ptm.description);
        } else {
            pinColor = getCategoryColor(0L);
        }
        return pinColor;
    }


    @Override
    public final void addMarkers() {
        // Every pin from getPins(false) gets a new marker, built here and added hidden.
        for (MapPin pin : getPins(false)) {
            //Initialize new MarkerOptions object
            MarkerOptions markerOptions = new MarkerOptions();

            //Add POI title
            markerOptions.title(pin.title);

            //Add POI lat, long
            markerOptions.position(pin.position);

            //Add POI snippet text if applicable
            markerOptions.snippet(pin.snippet != null && !"".equalsIgnoreCase(pin.snippet) ? pin.snippet : " ");

            markerOptions.visible(false);

            //Try to load icon from cache. If exists, set marker icon and move on.
            ParkingItem pim = (ParkingItem) pin.model;
            // The key is the hash of name_status, so two lots with the same name and status share
            // one cached icon. A pin without a model keeps key -1, shares that cache entry with
            // all such pins, and gets the car icon as base.
            int key = -1;
            if (pim != null) {
                key = new String(pim.name + "_" + pim.status).hashCode();
            }

            BitmapDescriptor icon;
            if (iconCache.indexOfKey(key) >= 0) {
                icon = iconCache.get(key);
            } else {
                //Prepare base bitmap
                Bitmap baseBitmap = BitmapFactory.decodeResource(context.getResources(), (key != -1) ? DrawableRes.parking_map_pin : DrawableRes.parking_map_car_ic);

                //Prepare stage bitmap by decoding it
                Bitmap stageBitmap = null;

                // The overlay is decoded only for a lot with a model whose status maps to an icon;
                // getPinIcon runs once to test and once to decode.
                if ((key != -1) && (getPinIcon(pim) != -1))
                    stageBitmap = BitmapFactory.decodeResource(context.getResources(), getPinIcon(pim));

                //Prepare extra text if applicable
                String extraText = null;

                // Number text appears only for statuses other than null, "0%" and "1%"; those
                // three show the overlay icon alone or nothing.
                if (pim != null) {
                    String status = pim.status;
                    if (status != null && !status.equalsIgnoreCase("0%")) {
                        if (status.equalsIgnoreCase("1%")) {
                            extraText = null;
                        } else {
                            // The '%' is stripped and the rest parsed as an int, so "45%" gives
                            // "45" and "007%" gives "7"; text that is not a number after stripping
                            // makes Integer.valueOf throw NumberFormatException.
                            extraText = String.valueOf(Integer.valueOf(status.replace("%", "")));
                        }
                    }
                }

                //Render layered bitmap
                Bitmap layeredBitmap = renderPinBitmap(baseBitmap, pin.typeId, stageBitmap, extraText);

                //Set marker icon to layered bitmap
                icon = BitmapDescriptorFactory.fromBitmap(layeredBitmap);

                //Store icon in cache with unique key (hash of name and status)
                iconCache.put(key, icon);

                //Recycle bitmaps that weren't cached to prevent OOM errors
                baseBitmap.recycle();
                layeredBitmap.recycle();
                if (stageBitmap != null) stageBitmap.recycle();
            }

            markerOptions.icon(icon);

            try {
                // An OutOfMemoryError while adding is logged, the pin keeps no marker, and the
                // loop goes on to the next pin.
                pin.marker = googleMap.addMarker(markerOptions);
            } catch (OutOfMemoryError oome) {
                Log.e(TAG, "ProFestMapPinManager addMarker memory issue", oome);
                com.crashlytics.android.Crashlytics.log("ProFestMapPinManager addMarker memory issue");
            }
        }
    }
}
