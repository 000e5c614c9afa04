package com.bridania.master.retail;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.ReviewCallback;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Downloads the reviews of one vendor (params[0], its map pin id) into VendorReviews, replacing
 * the ones stored for it, with its review count and average rating, then tells the callback,
 * whether or not the download worked.
 */
public final class ReviewFetchTask extends AsyncTask<Long, Void, Void> {

    private static final String TAG = ReviewFetchTask.class.getSimpleName();

    private final ReviewCallback callback;

    public ReviewFetchTask(ReviewCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Long... params) {
        String url = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/MapPin.svc/reviews?vid=" + params[0] + "&count=999";
        InputStream inputStream = DateFormatter.openUrlStream(url);
        if (inputStream == null) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(DateFormatter.readStreamAsString(new GZIPInputStream(inputStream)));
            JSONArray reviews = answer.getJSONArray("Reviews");
            Database database = DatabaseProvider.getAppDatabase();
            database.delete("VendorReviews", "VendorId=?", new String[]{String.valueOf(params[0])});
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject review = reviews.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("VendorId", params[0]);
                values.put("ReviewDateTime", review.optLong("ReviewDateTime"));
                values.put("Rating", review.optInt("Rating"));
                values.put("Title", review.optString("Title"));
                values.put("ReviewText", review.optString("ReviewText"));
                values.put("IsDirty", 0);
                database.insert("VendorReviews", values);
            }
            // The downloaded reviews replace the stored ones, so the vendor's totals are theirs.
            ContentValues totals = new ContentValues();
            totals.put("ReviewCount", reviews.length());
            totals.put("AverageRating", answer.optDouble("AverageRating", 0));
            database.update("POI", totals, "MapPinId=?", new String[]{String.valueOf(params[0])});
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
        } finally {
            DateFormatter.closeQuietly(inputStream);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onReviewsLoaded();
    }
}
