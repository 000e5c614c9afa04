/*
 * Loads a bitmap from a URL off the main thread and, once done, shows it center-cropped in the
 * fragment's header background image. doInBackground delegates to loadBitmap, and AsyncTask hands
 * that result to onPostExecute on the main thread. hasImage, which is set during loading, decides
 * whether the image is applied.
 */
package com.bridania.master.lineup.stage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;

public final class StageImageLoadTask extends AsyncTask {
    protected String imageUrl;
    protected boolean hasImage = true;
    final StageFragment fragment;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object res) {
        Bitmap loadedBitmap = (Bitmap) res;
        super.onPostExecute(loadedBitmap);
        // getView returns null once the fragment's view is gone, so a task that finishes after the
        // view is destroyed does nothing.
        View inflatedLayout = fragment.getView();
        if (inflatedLayout != null) {
            ImageView backgroundImageView = (ImageView) inflatedLayout.findViewById(IdRes.prof_hdr_image_bg);
            if (hasImage && loadedBitmap != null && backgroundImageView != null) {
                backgroundImageView.setBackgroundColor(fragment.getResources().getColor(ColorRes.transparent));
                backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                backgroundImageView.setImageBitmap(loadedBitmap);
            }
        }
    }


    public StageImageLoadTask(StageFragment fragment, String imgUrl) {
        super();
        this.fragment = fragment;
        this.imageUrl = imgUrl;
    }


    /**
     * Returns null when imageUrl is null; otherwise it decodes the stream that
     * DateFormatter.openStream yields for the URL, and the finally block closes that stream even
     * when decoding throws.
     */
    private Bitmap loadBitmap() {
        if (this.imageUrl != null) {
            // validate the url
            if (imageUrl.equalsIgnoreCase("") || imageUrl.equalsIgnoreCase(" ")) {
                // A blank or single-space URL clears hasImage, which stops onPostExecute from
                // applying any result.
                hasImage = false;
            }
            InputStream is = DateFormatter.openStream(this.imageUrl);
            try {
                Bitmap bitmap = DateFormatter.decodeStream(is);
                return bitmap;
            } finally {
                DateFormatter.closeQuietly(is);
            }
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }


}
