/*
 * Models one photo filter built from database rows: name, description, sample image URL, id and a
 * sorted list of color and image overlays. The row constructor reads the current Filters row, then
 * queries ColorOverlays and ImageOverlays by FilterId and keeps only overlays whose isValid holds.
 * loadFilters walks the Filters table in JsonArrayIndexColumn order and splits filters by whether
 * OverlayImageCache has a file for every overlay URL. It returns the complete filters, then the
 * incomplete ones, with a name-only no-filter entry at index 0.
 */
package com.bridania.master.camera.filter;

import android.content.Context;
import android.database.Cursor;

import com.bridania.master.StringRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Filter2 {
    private static final String TAG = Filter2.class.getSimpleName();

    public final String name;
    private final String description;
    public final String sampleImageUrl;
    private final long filterId;
    /**
     * Sorted by Overlay's natural order once both tables are loaded, so color and image overlays
     * may end up interleaved.
     */
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    @SuppressWarnings("unused")
    private Context context;

    // Used to create the "NO FILTER" filter.
    private Filter2(Context context) {
        // The no-filter entry has id 0 and no overlays, so getImageUrls returns an empty list for
        // it and it never counts as missing an image.
        this.context = context;
        name = this.context.getString(StringRes.camera_no_filter);
        description = null;
        sampleImageUrl = null;
        filterId = 0;
    }

    private Filter2(Context context, Cursor data, Database database) {
        this.context = context;
        name = data.getString(data.getColumnIndexOrThrow("FilterName"));
        description = data.getString(data.getColumnIndexOrThrow("FilterDescription"));
        sampleImageUrl = data.getString(data.getColumnIndexOrThrow("FilterSampleImageUrl"));
        filterId = data.getInt(data.getColumnIndexOrThrow("FilterId"));

        // Both overlay queries use this selection, so only rows belonging to this filter are read.
        String selection = "FilterId=" + filterId;

        // Load color overlays...
        final Cursor colorOverlayData = database.query("ColorOverlays", null, selection, null, null);
        ColorOverlay colorOverlay;
        for (int i = 0; i < colorOverlayData.getCount(); ++i) {
            colorOverlayData.moveToPosition(i);
            colorOverlay = new ColorOverlay(colorOverlayData);
            if (colorOverlay.isValid()) {
                overlays.add(colorOverlay);
            }
        }
        colorOverlayData.close();

        // Load image overlays...
        final Cursor imageOverlayData = database.query("ImageOverlays", null, selection, null, null);
        ImageOverlay imageOverlay;
        for (int j = 0; j < imageOverlayData.getCount(); ++j) {
            imageOverlayData.moveToPosition(j);
            imageOverlay = new ImageOverlay(imageOverlayData);
            if (imageOverlay.isValid()) {
                overlays.add(imageOverlay);
            }
        }
        imageOverlayData.close();

        Collections.sort(overlays);
    }

    /**
     * Loads all filters from the database. Sorts the result so that filters with unloaded
     * image overlays are moved to the end of the list, and puts the "no filter" option first.
     */
    public static List<Filter2> loadFilters(Context context) {
        // Normal, full filter load...
        final List<Filter2> goodList = new ArrayList<Filter2>();
        final List<Filter2> badList = new ArrayList<Filter2>();
        final Database database =  DatabaseProvider.getAppDatabase();
        // Query filter table...
        Cursor cursor = database.query("Filters", null, null, null, "JsonArrayIndexColumn");

        Filter2 f;
        for (int i = 0; i < cursor.getCount(); ++i) {
            cursor.moveToPosition(i);
            f = new Filter2(context, cursor, database);

            if (f.hasMissingOverlayImage()) { // Check for missing image overlay...
                badList.add(f);
            }
            else {
                goodList.add(f);
            }
        }
        cursor.close();

        // Copying goodList first and then appending badList keeps each group in cursor order while
        // putting complete filters ahead.
        final List<Filter2> result = new ArrayList<Filter2>(goodList);
        result.addAll(badList);
        result.add(0, new Filter2(context)); // "NO FILTER" option
        return result;
    }

    /**
     * Collects only non-empty URLs from image overlays, in sorted overlay order. FilterOverlayTask
     * uses the first one.
     */
    public final List<String> getImageUrls() {
        final List<String> result = new ArrayList<String>();
        String url;
        for (Overlay o : overlays) {
            if (o instanceof ImageOverlay) {
                url = ((ImageOverlay) o).imageUrl;
                if (url != null && url.length() != 0) {
                    result.add(url);
                }
            }
        }
        return result;
    }

    private boolean hasMissingOverlayImage() {
        for (Overlay o : overlays) {
            // Every overlay, color overlays included, is checked by its url field. A single
            // overlay without a cached file marks the whole filter incomplete.
            if (OverlayImageCache.getImageFile(o.url) == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Gives the name and overlay count, for example {Name [2]} for a filter with two overlays.
        return "{" + name + " [" + overlays.size() + "]}";
    }
}
