// Stand-in for Google Play services maps (com.google.android.gms.maps.model): gives the tile at x, y
// and zoom, or null when it has none.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
