/*
 * Loads one item image off the main thread, using the shared loader on DiscoverItemView. The image
 * stays invisible from the start of the task until a bitmap arrives. If the task is cancelled or
 * the loader returns null, the image is left invisible.
 */
package com.bridania.master.discover.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ImageLoadTask extends AsyncTask {

    final DiscoverItemView itemView;
    private long startTime;

    private ImageLoadTask(DiscoverItemView itemView) {
        this.itemView = itemView;
    }

    ImageLoadTask(DiscoverItemView itemView, byte _unused) {
        this(itemView);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {

        String[] params = (String[]) objects;
        Bitmap bmp = null;

        // The first parameter is the URL, and a null URL yields no bitmap.
        String url = params[0];
        if (url != null) {
            bmp = itemView.imageLoader.loadBitmap(url);
        }

        return bmp;
    }

    @Override
    protected final void onPostExecute(Object objects) {

        Bitmap bmp = (Bitmap) objects;
        super.onPostExecute(bmp);

        if (bmp != null) {

            // Measured from onPreExecute, so the time includes any wait before the task started
            // running.
            long duration = System.currentTimeMillis() - startTime;

            itemView.imageView.setImageBitmap(bmp);
            itemView.imageView.setVisibility(View.VISIBLE);

            // Loads that finish within 250 ms, likely cached, appear at once, while slower ones
            // fade in.
            if (duration > 250) {
                Animation fadeIn = AnimationUtils.loadAnimation(itemView.getContext(),
                        android.R.anim.fade_in);
                itemView.imageView.startAnimation(fadeIn);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        startTime = System.currentTimeMillis();
        itemView.imageView.setVisibility(View.INVISIBLE);
    }
}
