/*
 * Posts one song request to the radio request endpoint in the background and reports the result on
 * the UI thread. The JSON body holds the device id, the current time, the app id and any non-empty
 * song, artist and album names, sent as text/plain. Status 200 or 400 counts as success, while any
 * exception or other status counts as failure. onPostExecute then calls onSuccess or onFailure on
 * the callback, if one was given.
 */
package com.bridania.master.radio;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bridania.master.settings3.PreferencesRegistry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

final class SubmitRequestTask extends AsyncTask<Void, Void, Boolean> {
    private SongRequestCallback callback;
    private SongRequest request;

    @Override
    protected final Boolean doInBackground(Void[] args) {
        return postRequest();
    }

    protected final void onPostExecute(Boolean returnValue) {
        if (this.callback != null) {
            // Never null, because postRequest returns only true or false.
            if (returnValue.booleanValue()) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }
    }

    public SubmitRequestTask(SongRequest songRequest, SongRequestCallback callback) {
        this.callback = callback;
        this.request = songRequest;
    }

    private Boolean postRequest() {
        StringBuilder builder = new StringBuilder();
        HttpParams httpParams = new BasicHttpParams();

        // Connect timeout of 30000 ms, that is 30 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);

        HttpClient client = new DefaultHttpClient(httpParams);

        try {
            HttpPost httpPost = new HttpPost(SongRequester.REQUEST_URL);

            JSONObject root = new JSONObject();

            root.put("Udid", PreferencesRegistry.getCorePrefs().getUdid());
            // Local time in the default time zone, as year-month-day hour:minute:second. The
            // English locale keeps the digits ASCII.
            root.put("RequestDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            root.put("AppId", PreferencesRegistry.getCorePrefs().getAppId());

            // Null or empty fields are left out instead of being sent as empty strings. Example:
            // with only a song name given, the body holds Udid, RequestDate, AppId and SongName.
            if ((request.songName != null) && !"".equalsIgnoreCase(request.songName)) {
                root.put("SongName", request.songName);
            }
            if ((request.artistName != null) && !"".equalsIgnoreCase(request.artistName)) {
                root.put("ArtistName", request.artistName);
            }
            if ((request.albumName != null) && !"".equalsIgnoreCase(request.albumName)) {
                root.put("AlbumName", request.albumName);
            }
            httpPost.setEntity(new StringEntity(root.toString()));
            httpPost.addHeader("Content-Type", "text/plain");

            HttpResponse response = client.execute(httpPost);

            StatusLine statusLine = response.getStatusLine();

            // A 400 reply is handled the same as 200, so the user is told the request was
            // submitted.
            if ((statusLine.getStatusCode() == HttpStatus.SC_OK) ||(statusLine.getStatusCode() == 400)) {
                InputStream content = response.getEntity().getContent();
                InputStreamReader reader = new InputStreamReader(content);
                BufferedReader buffReader = new BufferedReader(reader);
                String line;
                // The reply body is read fully into builder, but its content does not change the
                // result.
                while (((line = buffReader.readLine()) != null)) {
                    builder.append(line);
                }
                content.close();
                return true;
            }
        } catch (Exception e) {
            // Network, JSON and encoding errors all end here and fall through to return false.
            Log.e(SongRequester.TAG, "RetrieveTimelinePostsTask.doInBackground()", e);
        } finally {
            // Runs on every path, including before the early return true, so the client's
            // connections are always released.
            client.getConnectionManager().shutdown();
        }
        return false;
    }
}
