/*
 * Downloads the sponsor image off the main thread, stores it in the app's file storage and shows
 * it in the given view. doInBackground fetches the image and caches it. When the fetch yields
 * nothing but the network is up, it removes the cached file instead. onPostExecute then sets the
 * bitmap on the UI thread only when one arrived, so a failed fetch leaves the view as it was.
 */
package com.bridania.master.fragmentmods;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageFileStore;

import java.io.InputStream;

/**
 * AsyncTask to load and cache the sponsor image.
 */
public final class SponsorImageLoadTask extends AsyncTask<Object, Void, Object> {

    private Context context;
    final SponsorImageFragment fragment;
    private String imageName;
    private String fileName;
    private ImageView imageView;

    @Override
    protected final Object doInBackground(final Object[] params) {
        final Bitmap image = fetchBitmap(this.imageName);

        // The delete runs only when the network is available, so a failure while offline keeps the
        // last cached image for later views.
        if (image != null) {
            ImageFileStore.saveBitmap(this.context, this.fileName, image);
        } else if (DateFormatter.isNetworkAvailable(this.context)) {
            // No image could be fetched: delete the cached file so a stale image does not remain
            ImageFileStore.deleteFile(AppContextHolder.context.getFilesDir() + "/" + SponsorImageFragment.getSponsorImageFileName());
        }

        return image;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);

        // A null result keeps the cached image that SponsorImageFragment may already have shown.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }

    public SponsorImageLoadTask(final SponsorImageFragment fragment, final String imageName, final String fileName, final ImageView imageView) {
        super();
        this.fragment = fragment;
        this.imageName = imageName;
        this.fileName = fileName;
        this.imageView = imageView;
        // The context is taken from the view, so imageView must not be null.
        this.context = this.imageView.getContext();
    }

    /**
     * Returns null for a null or empty URL without opening a stream. Otherwise the stream is
     * closed in the finally block even when decoding throws.
     */
    private static Bitmap fetchBitmap(final String url) {
        final Bitmap bitmap;

        if (url != null && !url.equalsIgnoreCase("")) {
            final InputStream is = DateFormatter.openStream(url);
            try {
                bitmap = DateFormatter.decodeBitmap(is);
            } finally {
                DateFormatter.closeQuietly(is);
            }
        } else {
            bitmap = null;
        }

        return bitmap;
    }
}
