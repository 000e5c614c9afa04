/*
 * Builds and keeps the Google Maps markers for three kinds of pins: pins listed per category name
 * in pinsByCategory, pins the user saved, and grouped markers made by clustering. Saved pins
 * persist in map preferences under consecutive indices. initCollections must run first, since it
 * creates the icon cache and the lists every other method reads. addSavedPins then adds hidden
 * markers for category and saved pins. clusterPins groups the pins of visible categories, and
 * every pass ends by applying each category's visibility preference. Rendered icons are shared
 * through iconCache, and subclasses supply refresh.
 */
package com.bridania.master.map.pro.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.util.SparseArray;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.MapPinCategoryModel;
import com.bridania.master.model.MapPinType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.FestivalMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.crashreport.logging.ErrorLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class MapPinManager {

    public static final String TAG = MapPinManager.class.getSimpleName();

    /**
     * Both labels are read from map preferences once, when the class loads; savedLabel is the
     * category name that getPins and updateCategoryVisibility treat as the saved-pin list instead
     * of a pinsByCategory key.
     */
    public static final String venueLabel = PreferencesRegistry.getMapPrefs().getStringRes(StringRes.MP_PIN_VENUE_NAME);
    public static final String savedLabel = PreferencesRegistry.getMapPrefs().getStringRes(StringRes.MP_PIN_SAVED_NAME);
    /**
     * Pin lists keyed by category name; getPins reads them in categoryNames order.
     */
    public HashMap<String, List<MapPin>> pinsByCategory;
    /**
     * Marker icons shared across pins. Plain pins are keyed by typeId, which renderPinBitmap also
     * takes as the tint colour. Cluster markers are keyed by the hash of "Grouped_" plus the
     * member count.
     */
    public SparseArray<BitmapDescriptor> iconCache;
    public boolean showSaved;

    /**
     * Legend groups; addSavedPins appends one for saved pins, labelled with savedLabel and tinted
     * with the saved colour.
     */
    public List<PinGroup> pinGroups;

    /**
     * Category names in order; each one drives a visibility lookup and fixes the pin order
     * returned by getPins.
     */
    public ArrayList<String> categoryNames;
    /**
     * Saved pins in stored order: position i in this list is written to map preferences at index
     * i.
     */
    protected ArrayList<MapPin> savedPins;
    /**
     * Markers placed for clusters by the last clusterPins pass; the next pass removes them from
     * the map before placing new ones. Null until the first pass.
     */
    protected ArrayList<MapPin> clusterPins;
    /**
     * Cluster results of the last clusterPins pass, as filled by ClusterNode.collect.
     */
    private List<ClusterNodeModel> clusters;
    /**
     * Set by markDirty; resetIfDirty rebuilds the collections only while this is true.
     */
    protected boolean needsReset;
    /**
     * Model id whose pin is kept out of clustering and forced visible by updateCategoryVisibility.
     */
    protected long excludedId;
    public List<Long> typeIds;
    public MapConfiguration mapConfig;
    public GoogleMap googleMap;
    public Context context;
    public CameraPosition cameraPosition;
    public VisibleRegion visibleRegion;
    /**
     * When true, addPin first drops every saved pin, so exactly one saved pin remains after each
     * addPin.
     */
    private boolean autoClear;

    /**
     * Only stores its arguments; the collections stay null until initCollections runs.
     */
    public MapPinManager(Context context, MapConfiguration mapConfig, GoogleMap googleMap, boolean showSaved, boolean autoClear, List<Long> typeIds, long excludedId) {
        this.context = context;
        this.mapConfig = mapConfig;
        this.googleMap = googleMap;
        this.showSaved = showSaved;
        this.autoClear = autoClear;
        this.typeIds = typeIds;
        this.needsReset = false;
        this.excludedId = excludedId;
    }

    abstract public void refresh();

    /**
     * Rebuilds the collections only after markDirty; a second call without another markDirty does
     * nothing, because initCollections clears the flag.
     */
    public final void resetIfDirty() {
        if (this.needsReset) {
            this.initCollections();
        }
    }

    public final void markDirty() {
        this.needsReset = true;
    }

    /**
     * Initalize
     */
    public final void initCollections() {
        this.needsReset = false;
        this.iconCache = new SparseArray<BitmapDescriptor>();
        this.pinGroups = new ArrayList<PinGroup>();
        this.categoryNames = new ArrayList<String>();
        this.pinsByCategory = new HashMap<String, List<MapPin>>();
        this.savedPins = new ArrayList<MapPin>();
    }

    /**
     * Adds hidden markers for every category pin. If showSaved is set, it also registers the saved
     * category and loads the saved pins from preferences, giving each one a hidden marker.
     * Visibility is applied later by updateCategoryVisibility.
     */
    public final void addSavedPins() {
        // Runs before the saved category is appended below, so this pass covers only the
        // categories already in categoryNames.
        addMarkers();
        if (this.showSaved) {

            final PinGroup pinGroup = new PinGroup(savedLabel, getCategoryColor(-1));
            pinGroups.add(pinGroup);
            // The name added here comes from a string resource, while savedLabel comes from map
            // preferences; getPins and updateCategoryVisibility treat the entry as the saved list
            // only when the two are equal.
            categoryNames.add(context.getResources().getString(StringRes.MP_PIN_SAVED_NAME));

            // generate saved pins
            savedPins = new ArrayList<MapPin>();
            // Loading reads index 0, 1, 2 and so on until loadPin returns null, so stored pins
            // must sit at contiguous indices: with pins stored at 0, 1 and 3, only the first two
            // load.
            boolean finished = false;
            int i = 0;
            while (!finished) {
                final MapPin pin = PreferencesRegistry.getMapPrefs().loadPin(mapConfig.updateMessage, i, getCategoryColor(-1));
                if (pin != null) {
                    savedPins.add(pin);
                    i++;
                } else {
                    finished = true;
                }
            }

            for (MapPin pin : savedPins) {
                MarkerOptions opts = new MarkerOptions();
                opts.title(pin.title);
                opts.position(pin.position);
                opts.snippet(pin.snippet != null && !"".equalsIgnoreCase(pin.snippet) ? pin.snippet : " ");
                // Markers start hidden; updateCategoryVisibility shows them according to the
                // category preference.
                opts.visible(false);

                BitmapDescriptor markerIcon;
                // One rendered icon per typeId: the first pin of a colour decodes and tints the
                // blank pin, and later pins reuse the descriptor.
                if (iconCache.indexOfKey(pin.typeId) >= 0) {
                    markerIcon = iconCache.get(pin.typeId);
                } else {
                    Bitmap pinBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.map_pin_blank);
                    Bitmap renderedBitmap = MapPinManager.renderPinBitmap(pinBitmap, pin.typeId, null, null);
                    markerIcon = BitmapDescriptorFactory.fromBitmap(renderedBitmap);
                    iconCache.put(pin.typeId, markerIcon);
                    pinBitmap.recycle();
                    renderedBitmap.recycle();
                }

                opts.icon(markerIcon);

                // On OutOfMemoryError the pin keeps a null marker and the loop continues; the
                // visibility code checks for null markers.
                try {
                    pin.marker = googleMap.addMarker(opts);
                } catch (OutOfMemoryError e) {
                    Log.e(TAG, "ProFestMapPinManager addMarker memory issue", e);
                    ErrorLogger.log("ProFestMapPinManager addMarker memory issue");
                }
            }
        }
    }

    /**
     * Creates one hidden marker for every pin of every category, whether the category is visible
     * or not. Icons are cached by typeId as in addSavedPins, and a null or empty snippet becomes a
     * single space.
     */
    public void addMarkers() {

        List<MapPin> clusteredPins = getPins(false);

        for (MapPin pin : clusteredPins) {
            MarkerOptions opts = new MarkerOptions();
            opts.title(pin.title);
            opts.position(pin.position);
            opts.snippet(pin.snippet != null && !"".equalsIgnoreCase(pin.snippet) ? pin.snippet : " ");
            opts.visible(false);

            BitmapDescriptor markerIcon;
            if (iconCache.indexOfKey(pin.typeId) >= 0) {
                markerIcon = iconCache.get(pin.typeId);
            } else {
                Bitmap pinBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.map_pin_blank);
                Bitmap renderedBitmap = MapPinManager.renderPinBitmap(pinBitmap, pin.typeId, null, null);
                markerIcon = BitmapDescriptorFactory.fromBitmap(renderedBitmap);
                iconCache.put(pin.typeId, markerIcon);
                pinBitmap.recycle();
                renderedBitmap.recycle();
            }

            opts.icon(markerIcon);

            try {
                pin.marker = googleMap.addMarker(opts);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "ProFestMapPinManager addMarker memory issue", e);
                ErrorLogger.log("ProFestMapPinManager addMarker memory issue");
            }
        }
    }

    /**
     * For POI pins, returns the pin type's isAlwaysVisible flag. It returns false for other pins
     * and when the type lookup throws. clusterPins leaves pins out of clustering when this is
     * true.
     */
    private static boolean isPinHidden(MapPin pin) {
        if (pin.model instanceof POI) {
            Long poiTypeId = ((POI) pin.model).poiTypeId;
            try {
                MapPinType type = (MapPinType) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_TYPE, poiTypeId, true);
                return type.isAlwaysVisible;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Clusters Pins based on zoom levels
     */
    public final void clusterPins() {
        // With clustering disabled in the map configuration, only the visibility pass at the end
        // runs.
        if (this.mapConfig.enabled) {
            final List<MapPin> allPins = getPins(true);
            // Hidden flags from the previous pass are cleared before new clusters are built.
            for (MapPin pin : allPins) {
                pin.hidden = false;
            }

            // Cluster markers from the previous pass are taken off the map; each has a marker,
            // because a cluster pin is recorded only after its addMarker succeeds.
            if (clusterPins != null && clusterPins.size() > 0) {
                for (MapPin mapPin : clusterPins) {
                    mapPin.marker.remove();
                }
            }

            clusters = new ArrayList<ClusterNodeModel>();
            clusterPins = new ArrayList<MapPin>();
            // Cluster Pins based on zoom level
            double clusterRadius = 0;

            // Clustering runs only when the truncated camera zoom is at least two levels below the
            // map's maximum. The pre-decrement in the inner check makes the second comparison.
            // With a maximum of 21, camera zoom 21 or 20 skips clustering and 19 clusters.
            int zoomLevel = (int) this.googleMap.getMaxZoomLevel();
            int cameraZoom = (int) this.googleMap.getCameraPosition().zoom;
            if (zoomLevel != cameraZoom) {
                if (--zoomLevel != cameraZoom) {
                    ClusterNode cluster = null; // only one cluster at a time
                    for (MapPin pin : allPins) {
                        // Pins without a model, stage pins, the excluded model's pin and
                        // always-visible types are left out of the cluster tree and stay unhidden.
                        if (pin.model == null || pin.model instanceof Stage || pin.model.getId() == excludedId || isPinHidden(pin)) {
                            pin.hidden = false;
                            continue;
                        }

                        // The first eligible pin creates the single root node, with a radius
                        // chosen by the truncated camera zoom; the radius shrinks as zoom rises,
                        // and zoom 10, for example, gives 0.024277424.
                        if (cluster == null) {
                            // First Pin in Cluster
                            switch ((int) this.googleMap.getCameraPosition().zoom) {
                                case 0:
                                    clusterRadius = 71.1244936832;
                                    break;
                                case 1:
                                    clusterRadius = 30.1244936832;
                                    break;
                                case 2:
                                    clusterRadius = 15.1244936832;
                                    break;
                                case 3:
                                    clusterRadius = 6.1244936832;
                                    break;
                                case 4:
                                    clusterRadius = 3.1244936832;
                                    break;
                                case 5:
                                    clusterRadius = 1.5622468416;
                                    break;
                                case 6:
                                    clusterRadius = 0.7811234208;
                                    break;
                                case 7:
                                    clusterRadius = 0.3905617104;
                                    break;
                                case 8:
                                    clusterRadius = 0.0976404276;
                                    break;
                                case 9:
                                    clusterRadius = 0.054244682;
                                    break;
                                case 10:
                                    clusterRadius = 0.024277424;
                                    break;
                                case 11:
                                    clusterRadius = 0.011779509;
                                    break;
                                case 12:
                                    clusterRadius = 0.0064135189;
                                    break;
                                case 13:
                                    clusterRadius = 0.0032026242;
                                    break;
                                case 14:
                                    clusterRadius = 0.0016118438;
                                    break;
                                case 15:
                                    clusterRadius = 0.0010195181;
                                    break;
                                case 16:
                                    clusterRadius = 0.00050975906;
                                    break;
                                case 17:
                                    clusterRadius = 0.00025487953;
                                    break;
                                case 18:
                                    clusterRadius = 0.00012743977;
                                    break;
                                case 19:
                                    clusterRadius = 0.000063719885;
                                    break;
                                case 20:
                                    clusterRadius = 0.0000318599425;
                                    break;
                                case 21:
                                    clusterRadius = 0.00001592997125;
                                    break;
                                // Zoom levels above 21 keep the radius at 0.
                                default:
                                    break;
                            }
                            cluster = new ClusterNode(pin, clusterRadius);
                        } else {
                            // Later pins go into the same root with the radius it was created
                            // with.
                            cluster.insert(pin, cluster.radius);
                        }
                    }
                    if (cluster != null) {
                        // collect fills clusters from the tree; for each entry, node.pins gives
                        // the member count and node.pin supplies the position of the group marker.
                        ClusterNode.collect(clusters, allPins, cluster);
                    }
                    // Places a grouped marker for each cluster
                    for (ClusterNodeModel pinCluster : clusters) {
                        ClusterNode node = pinCluster.node;
                        MapPin pin = new MapPin();
                        pin.title = null;
                        pin.model = pinCluster;
                        pin.snippet = String.valueOf(node.pins.size()) + " " + context.getString(StringRes.map_group_pins);
                        pin.position = node.pin.position;
                        // Cluster markers are tinted with the user's theme colour and carry the
                        // cluster record as their model.
                        pin.typeId = PreferencesRegistry.getUserPrefs().getThemeColor();

                        MarkerOptions opts = new MarkerOptions();
                        opts.title(pin.title);
                        opts.position(pin.position);
                        opts.snippet(pin.snippet);

                        BitmapDescriptor markerIcon;
                        // Icons are cached by member count: every cluster of 5 pins shares the
                        // icon keyed by the hash of "Grouped_5", which is drawn on the parking pin
                        // with "5" as its text.
                        String mIconKey = "Grouped_" + node.pins.size();
                        int specificationHashCode = new String(mIconKey).hashCode();
                        if (iconCache.indexOfKey(specificationHashCode) >= 0) {
                            markerIcon = iconCache.get(specificationHashCode);
                        } else {
                            Bitmap pinBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.parking_map_pin);
                            Bitmap renderedBitmap = MapPinManager.renderPinBitmap(pinBitmap, pin.typeId, null, String.valueOf(node.pins.size()));
                            markerIcon = BitmapDescriptorFactory.fromBitmap(renderedBitmap);
                            iconCache.put(specificationHashCode, markerIcon);

                            pinBitmap.recycle();
                        }

                        opts.icon(markerIcon);
                        try {
                            pin.marker = googleMap.addMarker(opts);
                            clusterPins.add(pin);
                        } catch (OutOfMemoryError e) {
                            Log.e(TAG, "ProFestMapPinManager addMarker memory issue", e);
                            ErrorLogger.log("ProFestMapPinManager addMarker memory issue");
                        }

                    }
                }
            }
        }
        // Runs even when clustering is disabled, applying each category's preference and the
        // hidden flags to the markers.
        if (categoryNames != null) {
            for (String category : categoryNames) {
                updateCategoryVisibility(category);
            }
        }
    }

    /**
     * Shows or hides every marker of one category according to its preference. Saved pins follow
     * the preference alone. Other pins are shown only when the category is visible and the pin is
     * not hidden. The excluded model's pin is always made visible.
     */
    public final void updateCategoryVisibility(String category) {
        boolean isVisible = isCategoryVisible(category);
        Marker marker;
        if (savedLabel.equalsIgnoreCase(category)) {
            for (MapPin pin : savedPins) {
                marker = pin.marker;
                // marker might be null, if out of memory error happened
                if (marker != null && marker.isVisible() != isVisible) {
                    marker.setVisible(isVisible);
                }
            }
        } else {
            for (MapPin pin : pinsByCategory.get(category)) {
                marker = pin.marker;
                if ((marker != null && marker.isVisible() != (pin.hidden ? false : isVisible)) && pin.model.getId() != excludedId) {
                    marker.setVisible(pin.hidden ? false : isVisible);
                } else if (pin.model.getId() == excludedId && !marker.isVisible()) {
                    marker.setVisible(true);
                }
            }
        }
    }

    /**
     * Collects pins category by category in categoryNames order, skipping categories whose
     * preference is off when onlyVisible is true. The saved category contributes savedPins, and
     * every other category contributes its pinsByCategory list.
     */
    public final ArrayList<MapPin> getPins(boolean onlyVisible) {
        ArrayList<MapPin> allPins = new ArrayList<MapPin>();

        if (categoryNames != null) {
            for (String category : categoryNames) {
                if (!onlyVisible || (onlyVisible && isCategoryVisible(category))) {
                    if (savedLabel.equals(category)) {
                        allPins.addAll(savedPins);
                    } else if (pinsByCategory != null) {
                        try {
                            // the category may have no pin list
                            allPins.addAll(pinsByCategory.get(category));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return allPins;
    }

    /**
     * Creates a visible saved pin with the saved colour, using the given text as its snippet while
     * its title stays null. Its marker goes on the given map. All saved pins are then rewritten to
     * preferences at indices 0 to n-1, so loading stays contiguous.
     */
    public final void addPin(String title, LatLng latLng, GoogleMap googleMap) {
        if (autoClear) {
            clearSavedPins();
        }
        MapPin mapPin = new MapPin();
        mapPin.typeId = getCategoryColor(-1);
        mapPin.position = latLng;
        mapPin.model = null;
        mapPin.snippet = title;

        BitmapDescriptor markerIcon;
        if (iconCache.indexOfKey(mapPin.typeId) >= 0) {
            markerIcon = iconCache.get(mapPin.typeId);
        } else {
            Bitmap pinBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.map_pin_blank);
            Bitmap renderedBitmap = MapPinManager.renderPinBitmap(pinBitmap, mapPin.typeId, null, null);
            markerIcon = BitmapDescriptorFactory.fromBitmap(renderedBitmap);
            iconCache.put(mapPin.typeId, markerIcon);
            pinBitmap.recycle();
            renderedBitmap.recycle();
        }

        MarkerOptions opts = new MarkerOptions();
        opts.title(mapPin.title);
        opts.position(mapPin.position);
        opts.snippet(mapPin.snippet);
        opts.icon(markerIcon);
        mapPin.marker = googleMap.addMarker(opts);

        savedPins.add(mapPin);

        int i = 0;
        for (MapPin pin : savedPins) {
            PreferencesRegistry.getMapPrefs().savePin(mapConfig.updateMessage, i, pin);
            i++;
        }
    }

    /**
     * Deletes the stored entry at each saved pin's list index, removes its marker, then starts an
     * empty list.
     */
    public final void clearSavedPins() {
        for (MapPin pin : savedPins) {
            PreferencesRegistry.getMapPrefs().removePin(mapConfig.updateMessage, savedPins.indexOf(pin));
            pin.marker.remove();
        }
        savedPins = new ArrayList<MapPin>();
    }

    /**
     * Finds the saved pin with indexOf, which matches on position through MapPin.equals, so
     * editedPin must share a saved pin's position or get(-1) throws. The new snippet is copied in
     * and stored at the same index.
     */
    public final void updatePin(Marker marker, MapPin editedPin) {
        int index = savedPins.indexOf(editedPin);
        savedPins.get(index).snippet = editedPin.snippet;
        PreferencesRegistry.getMapPrefs().savePin(mapConfig.updateMessage, index, editedPin);
        // Hiding and reshowing the info window makes it display the new snippet.
        marker.hideInfoWindow();
        String snippet = editedPin.snippet;
        marker.setSnippet(snippet);
        marker.showInfoWindow();
    }

    /**
     * The last stored entry is removed and the remaining pins are rewritten at indices 0 to n-1, as
     * addPin does, which keeps loading contiguous.
     */
    public final void removePin(Marker marker, MapPin pin) {
        marker.setVisible(false);
        marker.remove();

        // indexOf matches by position; a pin that is not in the saved list only loses its marker.
        if (savedPins.indexOf(pin) != -1) {
            PreferencesRegistry.getMapPrefs().removePin(mapConfig.updateMessage, savedPins.size() - 1);
            savedPins.remove(pin);
            int i = 0;
            for (MapPin saved : savedPins) {
                PreferencesRegistry.getMapPrefs().savePin(mapConfig.updateMessage, i, saved);
                i++;
            }
        }
        // Reapplies the saved category's visibility to the remaining saved markers.
        updateCategoryVisibility(savedLabel);
    }

    /**
     * Animates to the POI's marker at zoom 15 and shows its info window when the animation
     * finishes, or at once if the camera is already centred on it. A POI without a marker is only
     * logged.
     */
    public final void focusOnPoi(POI model, GoogleMap googleMap) {
        final Marker marker = findMarkerByModel(model);
        if (marker != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15.0F), new PinFocusCallback(this, marker));
            showInfoIfCentered(marker, googleMap);
        } else {
            Log.e(TAG, "Marker is null...");
        }
    }

    /**
     * Works like focusOnPoi for a stage, using PinCameraCallback as the finish callback.
     */
    public final void focusOnModel(Stage stage, GoogleMap googleMap) {
        final Marker marker = findMarkerByModel(stage);
        if (marker != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15.0F), new PinCameraCallback(this, marker));
            showInfoIfCentered(marker, googleMap);
        } else {
            Log.e(TAG, "Marker is null...");
        }
    }

    /**
     * Compares the marker and the camera target after rounding both coordinates to three decimals,
     * so positions that differ only from the fourth decimal on count as centred.
     */
    public static void showInfoIfCentered(Marker marker, GoogleMap googleMap) {
        LatLng markerPosition = marker.getPosition();
        LatLng cameraTarget = googleMap.getCameraPosition().target;
        boolean locationsEqual = roundCoordinate(markerPosition.latitude) == roundCoordinate(cameraTarget.latitude) && roundCoordinate(markerPosition.longitude) == roundCoordinate(cameraTarget.longitude);
        if (locationsEqual) {
            marker.showInfoWindow();
        }
    }

    /**
     * Rounds to at most three decimals by going through text: 52.37654 formats as "52.377" and
     * parses back to 52.377.
     */
    private static double roundCoordinate(double val) {
        // a fixed locale keeps the decimal point parseable by Double.valueOf
        DecimalFormat twoDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(val));
    }

    /**
     * Visibility is a boolean in map preferences, stored under the map's key prefix followed by
     * the category name.
     */
    public final boolean isCategoryVisible(String category) {
        return PreferencesRegistry.getMapPrefs().getBoolean(this.mapConfig.getKeyPrefix() + category);
    }

    public final void setCategoryVisible(String category, boolean visible) {
        PreferencesRegistry.getMapPrefs().setBoolean(this.mapConfig.getKeyPrefix() + category, visible);
    }

    /**
     * Searches category pins, then cluster pins, then saved pins. The first marker matching on id
     * and position wins, and null means no match.
     */
    public final MapPin findPinByMarker(Marker marker) {
        for (MapPin pin : getPins(false)) {
            Marker m = pin.marker;

            if (!marker.getId().equals(m.getId())) {
                continue;
            }

            if (marker.getPosition().equals(m.getPosition())) {
                return pin;
            }
        }

        // clusterPins is null until the first clustering pass, so an empty list is searched
        // instead.
        for (MapPin pin : clusterPins != null ? clusterPins : new ArrayList<MapPin>()) {
            Marker m = pin.marker;

            if (!marker.getId().equals(m.getId())) {
                continue;
            }

            if (marker.getPosition().equals(m.getPosition())) {
                return pin;
            }
        }

        for (MapPin pin : savedPins) {
            Marker m = pin.marker;

            if (!marker.getId().equals(m.getId())) {
                continue;
            }

            if (marker.getPosition().equals(m.getPosition())) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Returns the marker of the first pin whose model has the same model type and id, searching
     * category pins, then cluster pins, then saved pins. Returns null when nothing matches, and
     * also when the matching pin's marker failed to add.
     */
    public final Marker findMarkerByModel(Model model) {
        for (MapPin pin : getPins(false)) {
            Model m = pin.model;
            if (!(m != null && m.getModelType() == model.getModelType() && m.getId() == model.getId())) {
                continue;
            }
            return pin.marker;
        }


        for (MapPin pin : clusterPins != null ? clusterPins : new ArrayList<MapPin>()) {
            Model m = pin.model;
            if (!(m != null && m.getModelType() == model.getModelType() && m.getId() == model.getId())) {
                continue;
            }
            return pin.marker;
        }

        for (MapPin pin : savedPins) {
            Model m = pin.model;
            if (m != null && m.getModelType() == model.getModelType() && m.getId() == model.getId()) {
                return pin.marker;
            }
        }

        return null;
    }

    /**
     * Maps special ids to fixed colours: 0 is white, -1 the saved colour and -2 the venue colour.
     * Any other id is a pin category whose hex colour is parsed, and if the lookup or the parse
     * throws, white is used.
     */
    public final int getCategoryColor(long typeId) {
        int color;
        if (typeId == 0) {
            color = context.getResources().getColor(ColorRes.white);
        } else if (typeId == -1) {
            // saved list
            color = context.getResources().getColor(ColorRes.map_color_saved);
        } else if (typeId == -2) {
            // venue
            boolean isPromoApp =  PreferencesRegistry.getCorePrefs().getAppMode() == FestivalMode.FEST_PROMOTER;
            // In promoter mode with greyOutUnscheduledStages set, venues take the user's theme
            // colour instead.
            if (isPromoApp && this.mapConfig.greyOutUnscheduledStages) {
                long promoPinColor = PreferencesRegistry.getUserPrefs().getThemeColor();
                color = (int) promoPinColor;
            } else {
                color = context.getResources().getColor(ColorRes.map_color_venue);
            }
        } else {
            try {
                MapPinCategoryModel category = (MapPinCategoryModel) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_CATEGORY, typeId, true);
                String pinColor = category.categoryColor;
                // Colours stored without a leading hash get one, so "FF8800" parses as "#FF8800".
                if (!pinColor.startsWith("#")) {
                    pinColor = "#" + pinColor;
                }
                color = Color.parseColor(pinColor);
            } catch (Exception e) {
                // no category was found, so do some error handling
                String.format("Could not find PinColor based on MapPinCategory: %d", typeId);
                color = context.getResources().getColor(ColorRes.white);
            }
        }
        return color;
    }

    /**
     * Parses the pin type's marker colour. If that fails, it falls back to the colour of the
     * type's first category from the database.
     */
    public final int getTypeColor(long typeId) {
        int typePinColor;
        try {
            MapPinType type = (MapPinType) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_TYPE, typeId, true);
            String pinColor = type.markerImageColor;
            if (!pinColor.startsWith("#")) {
                pinColor = "#" + pinColor;
            }
            typePinColor = Color.parseColor(pinColor);
        } catch (Exception e) {
            // somehow no type was found in this map pin
            String.format("Could not find PinColor based on MapPinType: %d", typeId);

            // this means we could also not find the type, so go up one more layer to the category, and then back down to get the color
            List<Long> categoryIds = ModelQueries.getCategoryIds(DatabaseProvider.getAppDatabase(), typeId);
            // With no category found the id stays 0, which getCategoryColor maps to white.
            long categoryId = 0;
            if (categoryIds != null && categoryIds.size() > 0) {
                categoryId = categoryIds.get(0);
            }
            typePinColor = getCategoryColor(categoryId);
        }

        return typePinColor;
    }

    /**
     * Draws a new ARGB_8888 bitmap, sized like pinBitmap or like iconBitmap when there is no pin.
     * It paints the pin multiplied by pinColor, then the icon untinted, then iconText centred in
     * white. The inputs are not recycled here. At least one bitmap must be non-null, and text
     * sizing reads pinBitmap's width, so text needs a pin bitmap.
     */
    public static Bitmap renderPinBitmap(Bitmap pinBitmap, int pinColor, Bitmap iconBitmap, String iconText) {
        Bitmap mutableBitmap;
        if (pinBitmap != null) {
            mutableBitmap = Bitmap.createBitmap(pinBitmap.getWidth(), pinBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else if (iconBitmap != null) {
            mutableBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // this should probably never happen, but lets throw an IllegalState
            throw new IllegalStateException("pinBitmap or iconBitmap must be non-null");
        }

        Canvas canvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        // draw the pin background
        if (pinBitmap != null && !pinBitmap.isRecycled()) {
            // A pinColor of -1 draws the pin untinted.
            if (pinColor != -1) {
                paint.setColorFilter(new PorterDuffColorFilter(pinColor, PorterDuff.Mode.MULTIPLY));
            } else {
                paint.setColorFilter(null);
            }
            canvas.drawBitmap(pinBitmap, 0, 0, paint);
        }

        // draw the icon if one exists
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            paint.setColorFilter(null);
            canvas.drawBitmap(iconBitmap, 0, 0, paint);
        }

        // draw the pin text if there is any
        if (iconText != null && !"".equalsIgnoreCase(iconText)) {
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);

            // Text of three or more characters is drawn smaller: on a 100-pixel-wide pin, "12"
            // gets size 50 and "123" about 38.5.
            if (iconText.length() > 2) {
                textPaint.setTextSize(pinBitmap.getWidth() / 2.6f);
            } else {
                textPaint.setTextSize(pinBitmap.getWidth() / 2.0f);
            }
            textPaint.setStrokeWidth(3);
            // -1 is opaque white as an ARGB int.
            textPaint.setColor(-1);
            int xPos = (canvas.getWidth() / 2);
            // Subtracting half of descent plus ascent centres the glyphs vertically on a line at
            // height / 2.45, above the bitmap's middle.
            int yPos = (int) ((canvas.getHeight() / 2.45) - ((textPaint.descent() + textPaint.ascent()) / 2));
            canvas.drawText(iconText, xPos, yPos, textPaint);
        }

        return mutableBitmap;
    }

}
