/*
 * Posts a signup JSON object to the newsletter endpoint on a background thread and turns the
 * outcome into a callback, plus an error dialog on failure. doInBackground returns the HTTP
 * status, or null when the request or parsing fails. onPostExecute then runs on the UI thread and
 * picks confirm or cancel from that value. The reply's ResponseMessage is kept in a field between
 * the two steps.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.os.AsyncTask;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/** AsyncTask that submits the newsletter signup request to the server. */
final class NewsletterSignupTask extends AsyncTask<JSONObject, Void, Integer> {
    /**
     * Built once when the class is first loaded, so a server URL changed later in preferences is
     * not picked up.
     */
    private static final String signupUrl = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Newsletter.svc/signup";

    private NewsletterDialogCallback callback;
    private String errorMessage;
    private Context context;

    @Override
    protected final Integer doInBackground(JSONObject... params) {
        return postSignup(params);
    }

    @Override
    protected final void onPostExecute(Integer result) {
        // Null means there was no usable reply and gets the generic message; 200 confirms; 400
        // with a parsed message shows the server's own text; any other code, such as 500, gets the
        // generic message.
        if (result == null) {
            callback.onCancelled();

            DateFormatter.showDialog(context,
                    context.getResources().getString(StringRes.newsletter_error_title),
                    context.getResources().getString(StringRes.newsletter_error_message));

        } else if (result == 200) {
            callback.onConfirmed();
        } else if (result == 400 && errorMessage != null) {
            callback.onCancelled();

            DateFormatter.showDialog(context,
                    context.getResources().getString(StringRes.newsletter_error_title),
                    errorMessage);
        } else {
            callback.onCancelled();

            DateFormatter.showDialog(context,
                    context.getResources().getString(StringRes.newsletter_error_title),
                    context.getResources().getString(StringRes.newsletter_error_message));
        }
    }

    public NewsletterSignupTask(Context context, NewsletterDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Only params[0] is sent, so at least one argument must be passed; when it is null, nothing is
     * requested and null is returned.
     */
    private Integer postSignup(JSONObject... params) {
        final String TAG = NewsLetterFragment.TAG;

        new StringBuilder("Newsletter post url = ").append(signupUrl);

        HttpClient http = new DefaultHttpClient(DateFormatter.getHttpParams());
        HttpPost request = new HttpPost(signupUrl);

        StringBuilder sb = new StringBuilder();

        if (params[0] != null) {
            try {
                StringEntity postData = new StringEntity(params[0].toString());

                request.setEntity(postData);
                request.addHeader("Content-Type", "text/plain");

                HttpResponse response = http.execute(request);
                HttpEntity entity = response.getEntity();

                InputStream in = entity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                String line;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                reader.close();

                new StringBuilder("Built response ").append(sb.toString());

                // The status is returned only if the body parses as JSON, so a 200 with a non-JSON
                // body still ends as null and a cancel.
                JSONObject responseJson = new JSONObject(sb.toString());

                errorMessage = responseJson.optString("ResponseMessage");

                return response.getStatusLine().getStatusCode();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (JSONException jse) {
                jse.printStackTrace();
            } finally {
                // Runs on every path through the try, including each caught exception, and
                // releases the client's connections.
                http.getConnectionManager().shutdown();
            }
        }

        return null;
    }
}
