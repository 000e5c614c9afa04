/*
 * Downloads a POI's header image off the main thread and shows it, centre-cropped, in the detail
 * fragment's header image view. doInBackground opens and decodes the URL through helper calls.
 * onPostExecute applies the bitmap on the UI thread. The hasImage flag, written in the background
 * step, tells the UI step that no URL was given.
 */
package com.bridania.master.retail.poi;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;

final class HeaderImageLoader extends AsyncTask {
    final POIDetailFragment fragment;
    /**
     * Starts true and is cleared only when the URL is null or empty. It is written on the worker
     * thread and read afterwards in onPostExecute.
     */
    private boolean hasImage = true;
    private String imageUrl;

    @Override
    protected final Object doInBackground(Object... objArr) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // The fragment may have been detached while the download ran. In that case getActivity or
        // getView is null and the bitmap is dropped.
        if (this.fragment.getActivity() != null && this.fragment.getView() != null) {
            ImageView imageView = (ImageView) this.fragment.getView().findViewById(IdRes.prof_hdr_image_bg);
            if (this.hasImage && bitmap != null && imageView != null) {
                // Clears the background colour so that only the bitmap shows in the header.
                imageView.setBackgroundColor(this.fragment.getResources().getColor(ColorRes.transparent));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public HeaderImageLoader(POIDetailFragment fragment, String imageUrl) {
        super();
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    private Bitmap loadBitmap() {
        // A null or empty URL makes no request and yields a null bitmap.
        if (TextUtils.isEmpty(this.imageUrl)) {
            this.hasImage = false;
            return null;
        }
        InputStream openStream = DateFormatter.openStream(this.imageUrl);
        try {
            return DateFormatter.decodeStream(openStream);
        } finally {
            DateFormatter.closeQuietly(openStream);
        }
    }
}
