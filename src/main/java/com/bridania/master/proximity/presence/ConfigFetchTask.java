/*
 * Fetches the exposition's configuration JSON on a background thread and reports it through a
 * PresenceCallback when done. requestConfigurations sends a GET carrying the stored ETag, saves
 * any new ETag from a 200 reply, and yields the parsed body or null. onPostExecute sends a
 * non-null result to onSuccess and null to onFailure.
 */
package com.bridania.master.proximity.presence;

import android.os.AsyncTask;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ConfigFetchTask extends AsyncTask {
    final PresenceCallback callback;

    ConfigFetchTask(PresenceCallback callback) {

        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        return requestConfigurations();
    }


    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground yields either the parsed JSONObject or null, so this cast cannot fail on
        // the values produced here.
        JSONObject json = (JSONObject) result;
        super.onPostExecute(json);

        if (json != null) {
            this.callback.onSuccess(json);
        } else {
            // Null covers every failure path: a non-200 status, a network error and an unparsable
            // body all arrive here with an empty body string and an empty object.
            this.callback.onFailure("", new JSONObject());
        }
    }

    /**
     * Internal Helper Methods
     */

    private static JSONObject requestConfigurations() {

        new StringBuilder("Requesting configurations for device: ").append(PresenceClient.configurationsUrl);
        new StringBuilder("User-Agent: ").append(DeviceInfo.getUserAgent());

        HttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());
        try {
            HttpGet get = new HttpGet(PresenceClient.configurationsUrl);
            get.addHeader("User-Agent", DeviceInfo.getUserAgent());
            get.addHeader("accept", "application/vnd.example.presence.v2+json");
            get.addHeader("Accept-Encoding", "gzip");
            get.addHeader("Authorization", PresenceClient.authToken);
            // Sends the last saved ETag. A 304 Not Modified reply is not 200, so it returns null
            // and ends in onFailure rather than onSuccess.
            get.addHeader("If-None-Match", PreferencesRegistry.getUserPrefs().getEtag());
            HttpResponse response = client.execute(get);

            if (response.getStatusLine().getStatusCode() == 200) {
                String stringResponse = PresenceClient.readResponseBody(response);
                JSONObject json = new JSONObject(stringResponse);
                // The ETag is saved only once a 200 body has been parsed.
                if (response.containsHeader("Etag")) {
                    String eTag = response.getFirstHeader("Etag").getValue();
                    PreferencesRegistry.getUserPrefs().setEtag(eTag);
                }
                return json;
            } else {
                return null;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including both returns and the catch, so each call's connection
            // manager is released.
            client.getConnectionManager().shutdown();
        }
    }
}
