/*
 * Composites the first image overlay of a chosen Filter2 over the fragment's preview bitmap in the
 * background and shows the result. When the device is offline and any overlay URL is missing from
 * thumbnailLoader's cache, onPreExecute shows a dialog and a toast and clears filter, which makes
 * the later steps do nothing. doInBackground downloads the overlay at the preview's size and draws
 * it over a copy of the preview. onPostExecute stores the result as the fragment's filteredBitmap.
 * The progress dialog is a FilterProgressDialog, so the back key cancels the task.
 */
package com.bridania.master.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.camera.filter.Filter2;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageDownloader;

import java.util.List;

final class FilterOverlayTask extends AsyncTask {

    private ProgressDialog progressDialog;
    final FilterFragment fragment;
    /**
     * Set to null in onPreExecute when overlays cannot be reached offline. doInBackground and
     * onPostExecute test it to skip all work.
     */
    private Filter2 filter;

    public FilterOverlayTask(FilterFragment fragment, Filter2 filter) {
        super();
        this.fragment = fragment;
        this.filter = filter;
        this.progressDialog = new FilterProgressDialog(this, fragment.getActivity(), fragment);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(fragment.getString(StringRes.camera_filtering));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // A task cancelled before it starts only releases the fragment's busy state and never
        // shows the dialog.
        if (isCancelled()) {
            FilterFragment.clearBusy(fragment);
            return;
        }

        // When offline, every overlay image must already be cached.
        if (!DateFormatter.isOnline(fragment.getActivity())) {
            boolean allCached = true;
            for (String url : filter.getImageUrls()) {
                if (!fragment.thumbnailLoader.isCached(url)) {
                    allCached = false;
                    break;
                }
            }
            if (!allCached) {
                new AlertDialog.Builder(fragment.getActivity())
                .setTitle(StringRes.camera_no_network_title)
                .setMessage(StringRes.camera_no_network_text)
                .setNeutralButton(StringRes.camera_ok, null)
                .show();
                filter = null;
                Toast.makeText(fragment.getActivity(), StringRes.camera_no_image, Toast.LENGTH_LONG).show();
            }
        }

        if (filter != null) {
            progressDialog.show();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (filter != null) {
            if (isCancelled()) {
                FilterFragment.clearBusy(fragment);
            }
            else {
                // Postprocess preview image...
                List<String> maskImageUrls = filter.getImageUrls();
                // Only the first image URL is used. A filter with no image overlays yields null,
                // which onPostExecute turns into showing the plain preview.
                if (maskImageUrls.size() > 0) {
                    Bitmap overlayBitmap = loadMaskImage(maskImageUrls.get(0), fragment.previewBitmap.getWidth(),
                            fragment.previewBitmap.getHeight(), fragment.thumbnailLoader);

                    // The copy has the preview's size and ARGB_8888 config. The preview is drawn
                    // first at the origin, so the overlay, requested at the same width and height,
                    // lands on top. If the mask failed to load, the copy is just the preview.
                    Bitmap result = Bitmap.createBitmap(fragment.previewBitmap.getWidth(),
                            fragment.previewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    canvas.drawBitmap(fragment.previewBitmap, 0, 0, null);
                    if (overlayBitmap != null) {
                        canvas.drawBitmap(overlayBitmap, 0, 0, null);
                    }
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object composite) {
        Bitmap result = (Bitmap) composite;
        super.onPostExecute(result);
        // The fragment may have been detached while the task ran. Without an activity, no view or
        // dialog work is attempted.
        if (fragment.getActivity() == null) return;

        // Both branches clear the busy state, but a cancelled task stops here, so its late result
        // never replaces filteredBitmap.
        if (isCancelled()) {
            FilterFragment.clearBusy(fragment);
            return;
        }
        FilterFragment.clearBusy(fragment);

        if (filter != null) {
            if (result == null) { // No filter applied
                result = fragment.previewBitmap;
                fragment.filteredBitmap = result;
            }
            else { // Store the filtered bitmap.
                // The composite goes through recycleToFile with purgeFilteredFile, while the load
                // tasks pass purgeBaseFile for the preview.
                result = FilterFragment.recycleToFile(result, fragment.purgeFilteredFile);
                fragment.filteredBitmap = result;
            }
            fragment.imageView.setImageBitmap(result);

            // Hide the progress dialog.
            if (progressDialog.isShowing()) { progressDialog.dismiss(); }

            // result can only be null here if previewBitmap was null or recycleToFile returned
            // null.
            if (result == null) {
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(StringRes.camera_no_connection)
                        .setMessage(StringRes.camera_filter_fail)
                        .setNeutralButton(StringRes.camera_ok, null)
                        .show();
            }
        }
    }

    /**
     * Returns null instead of throwing when the URL is empty, the downloader or path is null, or
     * the download or decode raises any exception. The caller then simply draws no overlay.
     */
    private static Bitmap loadMaskImage(String overlayImageUrl, int w, int h, ImageDownloader downloader) {
        Bitmap result = null;
        try {
            if (overlayImageUrl == null || overlayImageUrl.length() == 0) {
                Log.e(FilterFragment.TAG, "NULL url provided for ImageOverlay.");
            }
            else {
                if (downloader == null) {
                    Log.e(FilterFragment.TAG, "loadMaskImage() - NULL downloader");
                }
                else {
                    // Download the image at the requested size.
                    String filePath = downloader.download(overlayImageUrl, w, h).getAbsolutePath();
                    if (filePath == null) {
                        Log.e(FilterFragment.TAG, "loadMaskImage() - downloader returned NULL path");
                    }
                    else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        result = BitmapFactory.decodeFile(filePath, options);
                        Log.d(FilterFragment.TAG, "Loaded bitmap mask " + result.getWidth() + "x" + result.getHeight()+ " - " + result.getConfig());
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e(FilterFragment.TAG, "Exception during loadMaskImage(). Returning NULL.");
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
