// Stand-in for Google Play services maps (com.google.android.gms.maps.model): makes marker and
// overlay images. A bitmap is copied, since callers may recycle theirs once the descriptor exists.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, false), null, null);
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(null, absolutePath, null);
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(null, null, assetName);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, null, null);
    }
}
