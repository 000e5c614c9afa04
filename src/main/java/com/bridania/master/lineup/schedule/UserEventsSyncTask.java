/*
 * Fetches the user's event ids from the schedule sync endpoint in the background and starts a
 * LineupQuery for each one. It then reloads the schedule model on the UI thread. The request sends
 * the fragment's getFacebookId value as fbid and the first string argument as udid. Download and
 * parse failures are only logged, and onPostExecute reloads either way.
 */
package com.bridania.master.lineup.schedule;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserEventsSyncTask extends AsyncTask<String, Void, Void> {
	final MyScheduleFragment fragment;
	
	UserEventsSyncTask(final MyScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Void doInBackground(
			final String... strings) {
		return syncUserEvents(strings);
	}

	@Override
	protected final void onPostExecute(
			final Void res) {
		super.onPostExecute(res);
		// The key is the fixed "MySchedule", without the random suffix the other sync paths add.
		final String key = "MySchedule";
		ModelManager.getInstance().load(key, fragment);
	}
	
	private Void syncUserEvents(
			final String... strings) {
		//Format request
		final String id = fragment.getFacebookId();
		// strings[0] is required; calling with no arguments throws ArrayIndexOutOfBoundsException.
		final String account = strings[0];
		// Unlike in loginAndFetchEvents, none of these values are URI-encoded.
		final String api = PreferencesRegistry.getCorePrefs().getServerUrl()
				+ "/api/Schedule.svc/DoStuffSync?"
				+ "fbid=" + id
				+ "&udid=" + account
				+ "&app=" + PreferencesRegistry.getCorePrefs().getAppId(); 
		
		//Download response
		InputStream is = DateFormatter.openStream(api);
		// A null stream from openStream means the download failed; nothing is parsed and no
		// queries start.
		if (is == null) {
			Log.e(MyScheduleFragment.TAG, "Download failed");
		} else {
			//Pack bytes to nice JSON string
			String packed = DateFormatter.readString(is);
			DateFormatter.closeQuietly(is);
			
			//Unpack JSON to a list of event ids, then run a query for each event
			final String userEventsKey = "UserEvents";
			ArrayList<Long> userEventIds = new ArrayList<>();
			try {
				JSONObject responsejson = new JSONObject(
						packed);
				
				JSONArray jsonUserEvents = responsejson.getJSONArray(
						userEventsKey);
				
				for (int i = 0; i < jsonUserEvents.length(); i++) {
					long eventid = jsonUserEvents.getLong(
							i);
					userEventIds.add(
							eventid);
				}
			} catch (JSONException ignore) {
				Log.e(MyScheduleFragment.TAG, "Exception", ignore);
			}
			
			for (long event : userEventIds) {
				final LineupQuery eventTask = new LineupQuery(
						event);
				eventTask.execute();
			}
		}

		return null;
	}
}
