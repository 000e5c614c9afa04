package com.bridania.master.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image view waiting for a downloaded image: it shows the placeholder until the image arrives,
 * and keeps it when none does.
 */
public class PlaceholderImageTarget {
    private final ImageView imageView;
    private final int placeholderResId;

    public PlaceholderImageTarget(ImageView imageView, int placeholderResId) {
        this.imageView = imageView;
        this.placeholderResId = placeholderResId;
        imageView.setImageResource(placeholderResId);
    }

    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholderResId);
        }
    }
}
