// Stand-in for Google Play services maps (com.google.android.gms.maps.model): tiles laid over a
// GoogleMap. Tiles are asked of the provider once each and cached until clearTileCache.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.Map;

public final class TileOverlay {
    private final GoogleMap map;
    private final TileProvider tileProvider;
    private final Map<String, Tile> cache = new HashMap<>();
    private boolean visible = true;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.tileProvider = options.getTileProvider();
    }

    /** The tile shown at x, y and zoom, or null. */
    public Tile getTile(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        if (!cache.containsKey(key)) {
            cache.put(key, tileProvider != null ? tileProvider.getTile(x, y, zoom) : null);
        }
        return cache.get(key);
    }

    public void clearTileCache() {
        cache.clear();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        cache.clear();
        map.removeObject(this);
    }
}
