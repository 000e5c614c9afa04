/*
 * Posts a NewPinRequest to the server's pins/add endpoint off the main thread and reports the
 * outcome to a SubmitPinCallback. doInBackground builds the JSON body and returns true only for an
 * HTTP 200 response. onPostExecute runs on the UI thread and calls onSubmitSucceeded with the
 * original request, or onSubmitFailed.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.IntegerResources;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class SubmitPinTask extends AsyncTask {
	
	private SubmitPinCallback listener;
	private NewPinRequest request;

	@Override
	protected final Object doInBackground(Object[] objects) {
		return submitPin();
	}

	@Override
	protected final void onPostExecute(Object value) {
		Boolean result = (Boolean) value;

		// submitPin returns only true or false, never null, so this unboxing always has a value.
		if (result) {
			listener.onSubmitSucceeded(request);
		} else {
			listener.onSubmitFailed();
		}
	}

	public SubmitPinTask(SubmitPinCallback listener, NewPinRequest request) {
		this.listener = listener;
		this.request = request;
	}

	private Boolean submitPin() {
		boolean success = false;

		try {
			DefaultHttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());
			String platform = PreferencesRegistry.getCorePrefs().getServerUrl();
			String fullURL = platform + "/api/Roadtrip.svc/Roadtrip/pins/add";
			HttpPost post = new HttpPost(fullURL);
			JSONObject json = new JSONObject();

			try {
				json.put("AppId", 155);
				// DeviceTypeId goes out as a string here, while the aroundme query sends it as a
				// number.
				json.put("DeviceTypeId", String.valueOf(PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_DEVICE_TYPE_ID)));
				json.put("Udid", PreferencesRegistry.getCorePrefs().getUdid());
				json.put("RoadtripPinName", request.name);
				json.put("FestAppRoadtripPinTypeId", request.type.id);
				// A non-null street selects an address submission with city, state and zip;
				// otherwise only the coordinates are sent, and the address keys are left out.
				if (request.street != null) {
					json.put("Address1", request.street);
					json.put("Address2", null);
					json.put("Address3", null);
					json.put("City", request.city);
					json.put("State", request.state);
					json.put("Zip", request.zip);
				} else {
					json.put("Lat", request.latitude);
					json.put("Long", request.longitude);
				}
				json.put("Phone", null);
				json.put("Url", null);
				json.put("FacebookId", null);
				json.put("Rating", null);
				json.put("ReviewTitle", null);
				json.put("ReviewText", null);

				StringEntity entity = new StringEntity(json.toString(), "UTF-8");
				post.setEntity(entity);
				post.addHeader("Content-Type", "text/plain");

				HttpResponse response = client.execute(post);

				StatusLine line = response.getStatusLine();

				// Only status 200 counts as success; any other code is logged, and the method
				// falls through to return false.
				if (line.getStatusCode() == 200) {
					success = true;
					return success;
				}

				Log.e(ProRoadtripPinRequester.TAG, "Response Code:" + line.getStatusCode());
				Log.e(ProRoadtripPinRequester.TAG, "Response Reason:" + line.getReasonPhrase());
			} catch (Exception e) {
				Log.e(ProRoadtripPinRequester.TAG, "Error Loading Roadtrip:", e);
			} finally {
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			Log.e(ProRoadtripPinRequester.TAG, "Error Loading Roadtrip:", e);
		}
		return false;
	}
}
