/*
 * Logs in with a username and password against the server's schedule sync endpoint off the UI
 * thread, then turns the outcome into a result dialog. onPreExecute claims the fragment's shared
 * syncInProgress flag and shows a progress dialog. If another sync already holds the flag, the
 * task stays not started: doInBackground returns 0 and onPostExecute does nothing. Otherwise
 * loginAndFetchEvents sends the request, stores the credentials on a first success and starts a
 * LineupQuery for each returned event id. onPostExecute then clears the flag, reloads the schedule
 * model and shows a message chosen by the result code.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.util.DateFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginSyncTask extends AsyncTask<String, Void, Integer> {
    final MyScheduleFragment fragment;
    private Context context;
    /**
     * Set only in onPreExecute, when this task finds the flag free; doInBackground reads it to
     * decide whether to call the server.
     */
    private boolean started;
    private final ProgressDialog progressDialog;

	private String loginTitle;
	private String loginMessage;
	private String successTitle;
	private String successMessage;
	private String okButton;
	private String errorTitle;
	private String networkFailMessage;
	private String authFailMessage;
	private String cancelButton;
	private String tryAgainButton;

	@Override
	protected final Integer doInBackground(
			final String... strings) {
		// A task that did not claim the sync flag skips the network and reports 0.
		return started ? loginAndFetchEvents(strings) : 0;
	}

	@Override
	protected final void onPostExecute(
			final Integer res) {
		super.onPostExecute(res);

		// Code 0 means another sync owns the flag and its progress dialog, so this task must
		// neither clear the flag nor dismiss anything.
		if (res == 0) {
			return;
		}

		fragment.syncInProgress = false;
		progressDialog.dismiss();
		// A random suffix gives each reload its own key.
		final String key = "MySchedule" + Math.random();
		ModelManager.getInstance().load(key, fragment);
		
		successTitle = context.getString(StringRes.sync_success_title_dialog);
		successMessage = context.getString(StringRes.sync_success_message_dialog);
		okButton = context.getString(StringRes.sync_ok_button_dialog);

		errorTitle = context.getString(StringRes.sync_error_title_dialog);
        networkFailMessage = context.getString(StringRes.sync_networkfail_message_dialog);
		String badRequestMessage = context.getString(StringRes.sync_badrequest_message_dialog);
		authFailMessage = context.getString(StringRes.sync_authfail_message_dialog);

		cancelButton = context.getString(StringRes.sync_cancel_button_dialog);
		tryAgainButton = context.getString(StringRes.sync_try_again_button_dialog);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		if (res == 1) {
			builder.setTitle(successTitle)
			.setMessage(successMessage)
			.setPositiveButton(okButton, null);
		} else if (res == 3) {
			builder.setTitle(errorTitle)
			.setMessage(networkFailMessage)
			.setPositiveButton(okButton, null);
		} else if (res == 4) {
			builder.setTitle(errorTitle).setMessage(badRequestMessage)
			.setPositiveButton(okButton, null);
		} else if (res == 2) {
			// The retry button calls the fragment's startSync through RetryLoginClickListener,
			// because an AsyncTask instance cannot be executed a second time.
			builder.setTitle(errorTitle).setMessage(authFailMessage)
			.setNeutralButton(cancelButton, null)
			.setPositiveButton(tryAgainButton, new RetryLoginClickListener(this));
		} else {
			// Any code other than 1 to 4 throws here, on the UI thread, after the flag has already
			// been cleared and the dialog dismissed.
			throw new IllegalStateException("Unknown return code");
		}

		builder.show();

	}

	public FacebookLoginSyncTask(
			final MyScheduleFragment fragment, 
			final Context context) {
		super();
		this.fragment = fragment;
		// The progress dialog is built on the fragment's activity, not on the context argument, so
		// the fragment must be attached when the task is constructed.
		progressDialog = new ProgressDialog(fragment.getActivity());
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		loginTitle = context.getString(
				StringRes.facebook_title_dialog);
		
		loginMessage = 
				context.getString(
						StringRes.facebook_message_dialog);

		// onPreExecute runs on the UI thread. Only the task that finds the flag false becomes its
		// owner and later clears it in onPostExecute.
		if (!fragment.syncInProgress) {
			started = true;
			fragment.syncInProgress = true;
			progressDialog.setTitle(loginTitle);
			progressDialog.setMessage(loginMessage);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	// Result codes: 0 not started, 1 success, 2 authentication failure,
	// 3 network or server failure, 4 bad request.
	public static Integer loginAndFetchEvents(
			final String... strings) {
		// strings must hold the username at index 0 and the password at index 1; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		final String username = strings[0];
		final String password = strings[1];

		//Format request
		final String apiCall = PreferencesRegistry.getCorePrefs().getServerUrl()
				+ "/api/Schedule.svc/DoStuffSync?"
				+ "username=" + Uri.encode(username)
				+ "&password=" + Uri.encode(password)
				+ "&udid=" + PreferencesRegistry.getCorePrefs()
						.getUdid()
				+ "&app=" + PreferencesRegistry.getCorePrefs()
						.getAppId();
		
		//Download response
		final DefaultHttpClient httpClient = new DefaultHttpClient(
				DateFormatter.getHttpParams());
		// Username and password are URI-encoded, so a space becomes %20, for example. The udid and
		// app id are appended as they are.
		final HttpGet get = new HttpGet(
				apiCall);
		// Assigned only after a 200 response; it is closed in the finally block below.
		InputStream is = null;

		try {
			final HttpResponse resp = httpClient
					.execute(
					get);
			
			final StatusLine status = resp.getStatusLine();
			final int statusCode = status.getStatusCode();
			
			// A non-200 response releases the connection here, because the returns that follow
			// skip the later finally block.
			if (statusCode != 200) {
				httpClient.getConnectionManager().shutdown();
			}

			// 401 maps to 2 (authentication failure) and 400 maps to 4 (bad request). Any other
			// non-200 status, such as 500, maps to 3.
			if (statusCode == 401) {
				return 2;
			} else if (statusCode == 400) {
				return 4;
			} else if (statusCode != 200) {
				return 3;
			}

			//Read response
			final HttpEntity entity = resp.getEntity();
			is = entity.getContent();

			// Credentials are stored only when none are saved yet, so a later login with different
			// values leaves the stored ones unchanged.
			if (!PreferencesRegistry.getCorePrefs()
					.hasLoginCredentials()) {
				PreferencesRegistry.getCorePrefs()
						.setLoginCredentials(
						username, password);
			}
		} catch (final ConnectTimeoutException cte) {
			// These handlers only log and return no code, so control continues to the read below.
			Log.e(
					MyScheduleFragment.TAG, 
					"Connection timeout",
					cte);
		} catch (final SocketTimeoutException ste) {
			Log.e(
					MyScheduleFragment.TAG, 
					"Data timeout",
					ste);
		} catch (final IOException e) {
			Log.e(
					MyScheduleFragment.TAG,
					"IOException",
					e);
		} catch (final Exception e) {
			Log.e(
					MyScheduleFragment.TAG, 
					"Unknown exception while downloading",
					e);
		}

		
		String packed;
		try {
			// readString gathers the stream as text. The finally block closes the stream and shuts
			// down the connection whether or not the read succeeds.
			packed = DateFormatter.readString(
					is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (final IOException e) {
					Log.e(
							MyScheduleFragment.TAG,
							"IOException",
							e);
				}
			}
			httpClient.getConnectionManager().shutdown();
		}

		try {
			final JSONObject jObject = new JSONObject(
					packed);
			
			final String result = jObject.getString(
					"Result");
			
			// "OK" and "NONE" both count as success, ignoring case. Any other Result value, for
			// example "ERROR", returns 3.
			if (!result.equalsIgnoreCase(
					"OK") && !result.equalsIgnoreCase(
					"NONE")) {
				return 3;
			}

			// A missing UserEvents array throws JSONException, which is also reported as 3.
			final JSONArray jarray = jObject.getJSONArray(
					"UserEvents");
			new StringBuilder(
					"Packed data OK. Array size: ").append(jarray.length());

			// Each id starts its own LineupQuery. An empty array starts none and still returns 1.
			for (int i = 0; i < jarray.length(); i++) {
				final Long eventid = jarray.getLong(
						i);
				final LineupQuery eventTask = new LineupQuery(
						eventid);
				eventTask.execute();
			}
		} catch (final JSONException e) {
			Log.e(
					MyScheduleFragment.TAG, 
					"JSONException", 
					e);
			return 3;
		}

		return 1;
	}
}
