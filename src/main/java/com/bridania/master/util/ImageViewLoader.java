package com.bridania.master.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Downloads the image at the first url into a view.
 */
public final class ImageViewLoader extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public ImageViewLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        InputStream in = DateFormatter.openStream(urls[0]);
        try {
            return DateFormatter.decodeBitmap(in);
        } finally {
            DateFormatter.closeQuietly(in);
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
