package com.bridania.master.camera.filter;

import android.database.Cursor;

/**
 * An image laid over the photo, from an ImageOverlays row.
 */
final class ImageOverlay extends Overlay {

    final String imageUrl;

    ImageOverlay(Cursor data) {
        super(data);
        imageUrl = data.getString(data.getColumnIndexOrThrow("ImageOverlayUrl"));
        url = imageUrl;
    }

    @Override
    final boolean isValid() {
        return imageUrl != null && imageUrl.length() != 0;
    }
}
