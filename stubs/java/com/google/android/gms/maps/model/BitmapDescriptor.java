// Stand-in for Google Play services maps (com.google.android.gms.maps.model): an image for a
// marker or a ground overlay. It keeps where the image comes from and loads it when asked.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String path;
    private final String assetName;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, String path, String assetName, float hue) {
        this.bitmap = bitmap;
        this.path = path;
        this.assetName = assetName;
        this.hue = hue;
    }

    /** The image, or null for the default marker (drawn in its hue). */
    public Bitmap load(Context context) throws IOException {
        if (bitmap != null) {
            return bitmap;
        }
        if (path != null) {
            return BitmapFactory.decodeFile(path);
        }
        if (assetName != null) {
            try (InputStream in = context.getAssets().open(assetName)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return null;
    }

    public float getHue() {
        return hue;
    }
}
