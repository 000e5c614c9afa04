/*
 * Downloads an event's reviews off the main thread and stores them. doInBackground takes the event
 * id as its first parameter and fetches a gzipped JSON list from the server URL held in core
 * preferences. storeReviews replaces that event's rows in EventReviews and writes its review count
 * and average rating into Events and into the in-memory event model. onPostExecute then calls the
 * callback whether the download succeeded or not.
 */
package com.bridania.master.lineup.event;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask to download all the review data for an event
 */

public class ReviewDownloadTask extends AsyncTask<Long, Void, JSONObject> {

    /**
     * This is called on the main thread in onPostExecute after every run, including failed ones.
     */
    private ReviewCallback callback;
    private List<Long> reviewIds = null;
    private static final String TAG = ReviewDownloadTask.class.getSimpleName();

    public ReviewDownloadTask(ReviewCallback receiver) {
        this.callback = receiver;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Long... params) {
        return loadReviews(params);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        callback.onReviewsLoaded();
    }

    /**
     * The method returns null on every path; the stored rows carry the result, not the return
     * value.
     */
    private static JSONObject loadReviews(Long... params) {

        JSONObject reviews = null;
        InputStream inputStream = null;
        // Only params[0] is read, and it is passed as the vid query parameter.
        String url = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Event.svc/reviews?vid=" + params[0] + "&count=999";
        // A null stream skips all parsing and storing, so the stored reviews stay as they were.
        inputStream = DateFormatter.openUrlStream(url);

        try {
            if (inputStream != null) {
                String json = null;
                // The body is read through GZIPInputStream, so a response that is not gzip data
                // throws and ends up in the catch below.
                json = DateFormatter.readStreamAsString(new GZIPInputStream(inputStream));
                DateFormatter.closeQuietly(inputStream);
                Event event = (Event) ModelManager.getInstance().getModel(Model.ModelType.EVENT, params[0], true);
                new StringBuilder("Downloading reviews for Event with id = ").append(params[0]);
                reviews = new JSONObject(json);
                reviews.toString();
                int count = reviews.getJSONArray("Reviews").length();
                new StringBuilder("There are ").append(count).append(" reviews");
                new StringBuilder("JSON: ").append(reviews);
                storeReviews(event.getItemId(), reviews);
            }
        } catch (Exception e) {
            // Any failure, including JSON without a Reviews array, is logged here; the method
            // still returns null, so the callback still runs.
            Log.e(TAG, "Error", e);
        } finally {
            if (inputStream != null) {
                DateFormatter.closeQuietly(inputStream);
            }
        }

        return null;
    }

    /**
     * Empties EventReviews for this event, then inserts every review and sets the event's
     * review count and average rating.
     */
    private static void storeReviews(long eventId, JSONObject jsonObject) {
        long avgRating = 0;
        long numberOfReviews = 0;
        try {
            JSONArray reviews = jsonObject.getJSONArray("Reviews");
            numberOfReviews = reviews.length();
            // optDouble gives NaN when AverageRating is absent, and the cast turns NaN into 0. A
            // present value is truncated, so 4.7 is stored as 4.
            avgRating = (long) jsonObject.optDouble("AverageRating");
            // The old rows are deleted first, so rows from earlier downloads are not kept beside
            // the new ones.
            DatabaseProvider.getAppDatabase().delete("EventReviews", "EventId=?", new String[]{String.valueOf(eventId)});
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject reviewObj = reviews.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("EventId", eventId);
                values.put("Rating", reviewObj.optLong("Rating"));
                values.put("ReviewTitle", reviewObj.optString("ReviewTitle"));
                values.put("ReviewText", reviewObj.optString("ReviewText"));
                values.put("CreatedOn", reviewObj.optLong("ReviewDateTime"));
                values.put("IsDirty", false);
                DatabaseProvider.getAppDatabase().insert("EventReviews", values);
            }
            // The downloaded reviews replace the stored ones, so the event's totals are theirs, in
            // its row and in the event the screens hold.
            ContentValues totals = new ContentValues();
            totals.put("NumberOfReviews", numberOfReviews);
            totals.put("AverageRating", avgRating);
            DatabaseProvider.getAppDatabase().update("Events", totals, "EventId=?", new String[]{String.valueOf(eventId)});
            Event event = (Event) ModelManager.getInstance().getModel(Model.ModelType.EVENT, eventId, true);
            // The model's capacity field takes the review count and its latitude field takes the
            // average, matching the columns just written.
            event.capacity = (int) numberOfReviews;
            event.latitude = avgRating;

        } catch (JSONException e) {
            // A malformed review entry stops the loop. Rows inserted before it stay, and the
            // totals are not updated.
            e.printStackTrace();
        }


    }
}
