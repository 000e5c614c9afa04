// Stand-in for Google Play services maps (com.google.android.gms.maps.model): an image for a
// marker or a ground overlay: a bitmap, a file path or an asset name (none for the default marker).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String path;
    private final String assetName;

    BitmapDescriptor(Bitmap bitmap, String path, String assetName) {
        this.bitmap = bitmap;
        this.path = path;
        this.assetName = assetName;
    }
}
