/*
 * Shortens a link off the main thread and returns the result through a ShortenCallback. execute
 * hands its arguments to doInBackground, which appends only the first, as is, to a fixed shortener
 * request and reads shorturl from the JSON reply. onPostExecute then runs on the main thread and
 * calls onSuccess with the short link, or onError when the result is null.
 */
package com.bridania.master.profile;

import android.os.AsyncTask;

import com.bridania.master.util.DateFormatter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class UrlShortenTask extends AsyncTask<String, Void, String> {
    final ProfileFragment fragment;
    private ShortenCallback listener;

    protected final String doInBackground(String... params) {
        return shortenUrl(params);
    }

    protected final void onPostExecute(String result) {
        // Exceptions thrown by the callback are printed and swallowed, so a failing share handler
        // does not crash the task.
        try {
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onError();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    UrlShortenTask(ProfileFragment profileFragment, ShortenCallback callback) {
        super();
        fragment = profileFragment;
        listener = callback;
    }

    /**
     * Calling this with no arguments throws ArrayIndexOutOfBoundsException, since args[0] is read
     * unconditionally.
     */
    private static String shortenUrl(String ...args) {

        HttpClient httpclient = new DefaultHttpClient(DateFormatter.getHttpParams());
        HttpPost httppost = new HttpPost("http://shortener.example/yourls-api.php?signature=YOUR_SIGNATURE&action=shorturl&format=json&url=http://landing.example/?params=" + args[0]);
        try {
            HttpResponse httpresponse = httpclient.execute(httppost);

            // The whole response body is read as a string and parsed; a reply with no shorturl key
            // throws JSONException, which is caught below.
            return (new JSONObject(EntityUtils.toString(httpresponse.getEntity()))).getString("shorturl");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        catch (ClientProtocolException e) {

            e.printStackTrace();
            return null;
        }
        catch (IOException e) {

            e.printStackTrace();
            return null;
        }
        catch (ParseException e) {

            e.printStackTrace();
            return null;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
