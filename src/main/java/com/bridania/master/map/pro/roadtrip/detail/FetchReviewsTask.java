/*
 * Downloads the reviews of one roadtrip pin off the main thread and hands them to a
 * ReviewsCallback. doInBackground reads a gzip-compressed JSON body from the server's reviews
 * endpoint, decompresses it and builds a ReviewsResult. onPostExecute then passes that result to
 * the callback on the UI thread. A network, decompression or parse failure yields null, and the
 * callback is then not called at all.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchReviewsTask extends AsyncTask {
	private ReviewsCallback listener;
	private ProRoadtripPinRequester.RoadtripPin pin;

	@Override
	protected final Object doInBackground(Object[] objects) {
		return fetchReviews();
	}

	@Override
	protected final void onPostExecute(Object value) {
		ReviewsResult result = (ReviewsResult) value;
		if (result != null) {
			this.listener.onReviewsLoaded(result);
		}
	}

	public FetchReviewsTask(ReviewsCallback toCall, ProRoadtripPinRequester.RoadtripPin pin) {
		this.listener = toCall;
		this.pin = pin;
	}

	private ReviewsResult fetchReviews() {
		ReviewsResult result = null;
		String platform = PreferencesRegistry.getCorePrefs().getServerUrl();
		String fullURL = platform + "/api/MapPin.svc/reviews?vid=" + pin.id + "&count=999";
		InputStream inputStream = DateFormatter.openStream(fullURL);
		// openStream may give null, in which case nothing is parsed and null is returned.
		if (inputStream != null) {
			GZIPInputStream gzipInputStream = null;
			try {
				gzipInputStream = new GZIPInputStream(inputStream);
				String jsonString = DateFormatter.readString(gzipInputStream);
				DateFormatter.closeQuietly(inputStream);
				JSONObject responseObject = new JSONObject(jsonString);
				try {
					// Only hand out the result once every review parsed
					ReviewsResult reviews = new ReviewsResult();
					JSONArray reviewsArray = responseObject.getJSONArray("Reviews");
					// optDouble gives NaN when AverageRating is missing, and
					// PinDetailReviewsListener later casts it to int, where NaN becomes 0.
					reviews.averageRating = responseObject.optDouble("AverageRating");
					for (int i = 0; i < reviewsArray.length(); i++) {
						JSONObject reviewObject = reviewsArray.getJSONObject(i);
						ReviewItem item = new ReviewItem();
						// A missing date or rating defaults to 0.
						item.date = reviewObject.optLong("ReviewDateTime", 0);
						item.rating = reviewObject.optInt("Rating", 0);
						item.title = reviewObject.optString("Title");
						item.text = reviewObject.optString("ReviewText");
						reviews.reviews.add(item);
					}
					result = reviews;
				} catch (JSONException e) {
					Log.e(ProRoadtripPinRequester.TAG, "Error", e);
				}
			} catch (Exception e) {
				Log.e(ProRoadtripPinRequester.TAG, "Error", e);
			} finally {
				if (gzipInputStream != null) {
					DateFormatter.closeQuietly(gzipInputStream);
				}
				DateFormatter.closeQuietly(inputStream);
			}
		}
		return result;
	}
}
