/*
 * Holds one app's map settings in its own store: map type, hybrid mode, a map flag, a map
 * password, pin visibility, tutorial state and saved pins. Saved pins are spread over five keys
 * built from a caller prefix and a numeric id, and are written and removed one key at a time.
 * Where a feature-toggle resource exists, it supplies the default for an unset value. It decides
 * only until a value is written.
 */
package com.bridania.master.settings3;

import android.content.Context;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.map.pro.cluster.MapPin;
import com.google.android.gms.maps.model.LatLng;

public class MapPreferences extends IndexedPreferences {

    private static final String TAG = MapPreferences.class.getSimpleName();

    private static final String KEY_MAP_TYPE = "MP_PREF_003";
    private static final String KEY_HYBRID_MAP = "MP_PREF_005";
    private static final String KEY_SHOW_SAVED_PINS = "MP_PREF_007";
    private static final String KEY_MAP_FLAG = "MP_PREF_004";
    private static final String KEY_SHOW_TUTORIAL = "MP_PREF_008";

    MapPreferences(Context c, int id) {
        super(c, MapPreferences.class.getSimpleName(), id);
    }

    public final boolean toggleMapFlag() {
        // Reads, negates and writes, then reads again, so the result is whatever the store holds
        // afterwards; if the commit fails, that is the old value.
        putBoolean(KEY_MAP_FLAG, !getBoolean(KEY_MAP_FLAG, false));

        return getBoolean(KEY_MAP_FLAG, false);
    }

    // The friends' location map tutorial shows until setTutorialShown is called.
    public final boolean shouldShowTutorial() {
        return getBoolean(KEY_SHOW_TUTORIAL, true);
    }

    public final void setTutorialShown() {
        putBoolean(KEY_SHOW_TUTORIAL, false);
    }

    public final boolean isMapFlagSet() {
        return getBoolean(KEY_MAP_FLAG, false);
    }

    public final void setMapType(String mapType) {
        // Only a real change of type resets state. Passing the stored type (or "OL2016" when
        // nothing is stored) skips both resets, and a null type throws here.
        if (!mapType.equals(getMapType())) {
            setSavedPinsVisible(true); // Always show pins when switching maps.

            if (getBoolean(KEY_MAP_FLAG, false)) {  // Toggle flag if changing maps
                toggleMapFlag();
            }
        }

        putString(KEY_MAP_TYPE, mapType);
    }

    public final boolean isSavedPinsVisible() {
        return getBoolean(KEY_SHOW_SAVED_PINS, true);
    }

    public final void setSavedPinsVisible(boolean showPins) {
        putBoolean(KEY_SHOW_SAVED_PINS, showPins);
    }

    public final String getMapType() {
        return getString(KEY_MAP_TYPE, "OL2016");
    }

    public final void setMapPassword(String password) {
        putString("MP_MAP_PASSWORD", password);
    }

    public final String getMapPassword() {
        return getString("MP_MAP_PASSWORD", "");
    }

    /**
     * The employee map flag is switched only with the map password, once one is configured.
     */
    public final boolean isCodeRequired() {
        // A password that was never set reads as the empty default, so this stays false until
        // setMapPassword stores a non-empty value.
        return getMapPassword().length() > 0;
    }

    public final void setHybridMap(boolean enabled) {
        putBoolean(KEY_HYBRID_MAP, enabled);
    }

    public final boolean isHybridMap() {
        // The feature-toggle resource decides only until setHybridMap writes a value.
        return getBoolean(KEY_HYBRID_MAP,
                getBooleanRes(FeatureToggleIds.MP_HYBRID_MAP_ENABLED));
    }

    public final MapPin loadPin(String prefixKey, int id, int defType) {
        // Keys are prefix, id and suffix run together: prefix "pin_" with id 2 gives "pin_2_lat",
        // "pin_2_long" and so on. savePin and removePin build the same five keys.
        String latKey = prefixKey + id + "_lat";
        String longKey = prefixKey + id + "_long";
        String titleKey = prefixKey + id + "_title";
        String snippetKey = prefixKey + id + "_snippet";
        String typeKey = prefixKey + id + "_drawale";

        double lat = getDouble(latKey, 0);
        double lng = getDouble(longKey, 0);

        String title = getString(titleKey, "Saved Pin");
        String snippet = getString(snippetKey, null);

        int typeId = getInt(typeKey, defType);

        MapPin pin = null;

        // Absence is judged only by coordinates. Unset keys default to 0, and a pin stored at
        // exactly latitude 0 and longitude 0 likewise reads back as null.
        if (lat == 0 && lng == 0) { // no pin saved
            pin = null;
        }
        else {
            pin = new MapPin();
            pin.title = snippet;    // title and snippet are stored under each other's keys
            pin.snippet = title;
            pin.position = new LatLng(lat, lng);
            pin.typeId = typeId;

            new StringBuilder("SAVE(").append(id).append("):\n")
                    .append(latKey).append(":").append(pin.position.latitude).append("\n")
                    .append(longKey).append(":").append(pin.position.longitude).append("\n")
                    .append(titleKey).append(":").append(pin.snippet).append("\n")
                    .append(snippetKey).append(":").append(pin.model).append("\n")
                    .append(typeKey).append(":").append(pin.typeId).append("\n");
        }

        return pin;
    }

    public final void savePin(String prefixKey, int id, MapPin pin) {
        String latKey = prefixKey + id + "_lat";
        String longKey = prefixKey + id + "_long";
        String titleKey = prefixKey + id + "_title";
        String snippetKey = prefixKey + id + "_snippet";
        String typeKey = prefixKey + id + "_drawale";

        new StringBuilder("SAVE(").append(id).append("):\n")
                .append(latKey).append(":").append(pin.position.latitude).append("\n")
                .append(longKey).append(":").append(pin.position.longitude).append("\n")
                .append(titleKey).append(":").append(pin.snippet).append("\n")
                .append(snippetKey).append(":").append(pin.model).append("\n")
                .append(typeKey).append(":").append(pin.typeId).append("\n");

        // Each put is its own commit, so a failure partway leaves some of the five keys written;
        // pin.position must not be null.
        putDouble(latKey, pin.position.latitude);
        putDouble(longKey, pin.position.longitude);
        putString(titleKey, pin.snippet);   // title and snippet are stored under each other's keys
        putString(snippetKey, pin.title);
        putInt(typeKey, pin.typeId);
    }

    public final void removePin(String prefixKey, int id) {
        String latKey = prefixKey + id + "_lat";
        String longKey = prefixKey + id + "_long";
        String titleKey = prefixKey + id + "_title";
        String snippetKey = prefixKey + id + "_snippet";
        String typeKey = prefixKey + id + "_drawale";

        // Each removal commits separately, as in savePin.
        removeKey(latKey);
        removeKey(longKey);
        removeKey(titleKey);
        removeKey(snippetKey);
        removeKey(typeKey);
    }

    public final boolean isItemPinned(String itemId) {
        // The key is the decimal form of itemId.hashCode(): "a" gives "97", so IDs with equal hash
        // codes share one flag. The default comes from a resource read through the registry's
        // current map preferences.
        return getBoolean(String.valueOf(itemId.hashCode()), PreferencesRegistry.getMapPrefs().getBooleanRes(FeatureToggleIds.MP_PINS_ENABLED_BY_DEFAULT));
    }

    public final void setItemPinned(String itemId, boolean pinned) {
        putBoolean(String.valueOf(itemId.hashCode()), pinned);
    }

    // Map pin category visibility by key; unset keys take the resource default, like pinned items.
    public final boolean getBoolean(String key) {
        // Keys are used as given, so a key equal to one of the MP_PREF constants or to a pin key
        // reads that same entry.
        return getBoolean(key, getBooleanRes(FeatureToggleIds.MP_PINS_ENABLED_BY_DEFAULT));
    }

    public final void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
