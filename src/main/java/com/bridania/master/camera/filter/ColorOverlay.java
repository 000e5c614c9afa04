package com.bridania.master.camera.filter;

import android.database.Cursor;

/**
 * A color laid over the photo, from a ColorOverlays row.
 */
final class ColorOverlay extends Overlay {

    final int red;
    final int green;
    final int blue;
    final double alpha;

    ColorOverlay(Cursor data) {
        super(data);
        red = data.getInt(data.getColumnIndexOrThrow("R"));
        green = data.getInt(data.getColumnIndexOrThrow("G"));
        blue = data.getInt(data.getColumnIndexOrThrow("B"));
        alpha = data.getDouble(data.getColumnIndexOrThrow("A"));
    }

    @Override
    final boolean isValid() {
        return alpha > 0;
    }
}
