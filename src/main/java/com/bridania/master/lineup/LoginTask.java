package com.bridania.master.lineup;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Signs in to the schedule sync service and merges the schedule it holds into the user's schedule.
 * Params: username, password, filter id list, filter id type list, auth token.
 */
final class LoginTask extends AsyncTask<String, Void, SyncResult> {
    private static final String TAG = LoginTask.class.getSimpleName();

    final SyncProgressCallback callback;

    LoginTask(SyncProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        callback.onSyncStart();
    }

    @Override
    protected final SyncResult doInBackground(String... params) {
        Context context = AppContextHolder.context;
        switch (sync(params[0], params[1], params[2], params[3], params[4])) {
            case SYNC_SUCCESS:
                ScheduleSyncHelper.loaded = true;
                return new SyncResult(SyncStatus.SYNC_SUCCESS, SyncResultCode.SUCCESS, context.getString(StringRes.sync_success_message_dialog));
            case AUTH_FAILURE:
                return new SyncResult(SyncStatus.AUTH_FAILURE, SyncResultCode.ERROR, context.getString(StringRes.sync_authfail_message_dialog));
            case BAD_REQUEST:
                return new SyncResult(SyncStatus.BAD_REQUEST, SyncResultCode.ERROR, context.getString(StringRes.sync_badrequest_message_dialog));
            default:
                return new SyncResult(SyncStatus.NETWORK_FAILURE, SyncResultCode.NO_CONNECTION, context.getString(StringRes.sync_networkfail_message_dialog));
        }
    }

    @Override
    protected final void onPostExecute(SyncResult result) {
        callback.onSyncFinished(result);
    }

    /**
     * Sends the credentials and the scheduled event ids to the festival API's schedule sync, then
     * schedules every event id of its "UserEvents" answer.
     */
    static SyncStatus sync(String username, String password, String filterId, String filterIdType, String authToken) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("username", username);
            body.put("password", password);
            body.put("filterId", filterId);
            body.put("filterIdType", filterIdType);
            body.put("authToken", authToken);
            body.put("app", PreferencesRegistry.getCorePrefs().getAppId());
            body.put("events", new JSONArray(ScheduleSyncHelper.getScheduleIds()));

            connection = DateFormatter.openConnection(PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Schedule.svc/SchedSync");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
                return SyncStatus.AUTH_FAILURE;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                return SyncStatus.BAD_REQUEST;
            }
            InputStream in = connection.getInputStream();
            JSONArray events = new JSONObject(DateFormatter.readString(in)).getJSONArray("UserEvents");
            DateFormatter.closeQuietly(in);
            for (int i = 0; i < events.length(); i++) {
                new LineupQuery(events.getLong(i)).execute();
            }
            return SyncStatus.SYNC_SUCCESS;
        } catch (IOException e) {
            Log.e(TAG, "Schedule sync failed", e);
            return SyncStatus.NETWORK_FAILURE;
        } catch (JSONException e) {
            Log.e(TAG, "Bad schedule sync answer", e);
            return SyncStatus.BAD_REQUEST;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
