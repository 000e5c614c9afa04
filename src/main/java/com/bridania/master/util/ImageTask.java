package com.bridania.master.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows an image from a url in a view, keeping it in the image file store under a key so that it
 * is downloaded once.
 */
public final class ImageTask extends AsyncTask<Object, Void, Bitmap> {
    private final String url;
    private final String key;
    private final ImageView imageView;

    public ImageTask(String url, String key, ImageView imageView) {
        this.url = url;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap bitmap = ImageFileStore.loadBitmap(imageView.getContext(), key);
        if (bitmap == null) {
            InputStream in = DateFormatter.openStream(url);
            try {
                bitmap = DateFormatter.decodeBitmap(in);
            } finally {
                DateFormatter.closeQuietly(in);
            }
            if (bitmap != null) {
                ImageFileStore.saveBitmap(imageView.getContext(), key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
