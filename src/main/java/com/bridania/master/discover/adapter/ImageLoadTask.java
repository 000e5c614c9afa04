/*
 * Loads one bitmap from a URL off the main thread into a given ImageView. onPreExecute hides the
 * view, doInBackground fetches the image through ImageLoader3, and onPostExecute sets the bitmap
 * and shows the view only when one arrived. A failed load therefore leaves the view invisible.
 */
package com.bridania.master.discover.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bridania.master.util.ImageLoader3;

final class ImageLoadTask extends AsyncTask {
    final DiscoverAdapter adapter;
    private ImageView imageView;
    private long startTime;

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap img = null;
        // Expects the params array itself to be a String[], which is what DiscoverAdapter passes;
        // any other array type would fail this cast.
        String url = ((String[])params)[0];
        if (url != null) {
            img = ImageLoader3.loadBitmap(url);
        }
        return img;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Bitmap result = (Bitmap) object;
        super.onPostExecute(result);
        if (result != null) {
            long loadTime = 0;
            loadTime = System.currentTimeMillis();

            imageView.setImageBitmap(result);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public ImageLoadTask(DiscoverAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.startTime = System.currentTimeMillis();
        // INVISIBLE rather than GONE keeps the view's space in the layout while the image loads.
        this.imageView.setVisibility(View.INVISIBLE);
    }
}
