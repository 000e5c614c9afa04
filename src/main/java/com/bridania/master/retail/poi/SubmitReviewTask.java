/*
 * Posts a POI review to the server in the background and reports the outcome with a toast.
 * onPreExecute shows a progress dialog. submitReview packs seven strings into a JSON body, posts
 * it, and sets success, badRequest or serverError from the status range. onPostExecute dismisses
 * the dialog and picks a toast from those flags. On success it also closes the dialog fragment and
 * notifies its listener with the POI id. The flags are fields written on the worker thread and
 * read afterwards on the UI thread.
 */
package com.bridania.master.retail.poi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class SubmitReviewTask extends AsyncTask {
    ProgressDialog progressDialog;
    final ReviewPOIDialogFragment fragment;
    boolean success = false;
    boolean badRequest = false;
    boolean serverError = false;
    /**
     * Set true in submitReview as soon as the connection check passes. onPostExecute shows the
     * no-internet toast whenever this is still false.
     */
    boolean networkError = false;
    /**
     * Stays 0 when the request throws before any response arrives, so the error log then reports
     * status 0.
     */
    int statusCode = 0;

    SubmitReviewTask(ReviewPOIDialogFragment fragment) {
        this.fragment = fragment;
    }

    SubmitReviewTask(ReviewPOIDialogFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Callers must pass at least seven strings through execute, so that the array is a
        // String[]. The order is device id, map pin id, rating, text, title, app id and creation
        // time.
        return submitReview((String[]) objArr);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The dialog is created in onPreExecute, which AsyncTask runs before doInBackground, so it
        // is set by this point.
        this.progressDialog.dismiss();
        // The order of checks matters. For example, a 302 response sets networkError but none of
        // the other flags, so it reaches the unknown-error toast.
        if (!this.networkError) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(StringRes.toast_nointernet), Toast.LENGTH_LONG).show();
        } else if (this.badRequest) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(StringRes.toast_400), Toast.LENGTH_LONG).show();
        } else if (this.success) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(StringRes.toast_200_review), Toast.LENGTH_LONG).show();
            new Intent().putExtra("menuItemId", this.fragment.poiId);
            // The dialog closes before the listener is told the review was added.
            this.fragment.dismiss();
            if (this.fragment.listener != null) {
                this.fragment.listener.onPoiReviewAdded(this.fragment.poiId);
            }
        } else if (this.serverError) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(StringRes.toast_500), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(StringRes.toast_unknownerror), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        // The progress message is also kept in the fragment's extraText field.
        this.fragment.extraText = this.fragment.getString(StringRes.progress_submitting);
        this.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.progressDialog.setMessage(this.fragment.extraText);
        this.progressDialog.show();
    }

    private Void submitReview(String... strArr) {
        // Without a connection nothing is sent and every flag stays false.
        if (NetworkUtils.isNetworkConnected(this.fragment.getActivity())) {
            this.networkError = true;
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            try {
                // The endpoint is the configured server URL with the review path appended.
                HttpPost httpPost = new HttpPost(PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/MapPin.svc/reviews/add");
                JSONObject json = new JSONObject();
                json.put("Udid", strArr[0]);
                json.put("MapPinId", strArr[1]);
                json.put("Rating", strArr[2]);
                json.put("ReviewText", strArr[3]);
                json.put("ReviewTitle", strArr[4]);
                json.put("AppId", strArr[5]);
                json.put("CreatedOn", strArr[6]);
                String body = json.toString();
                String.format("JSON: %s", new Object[]{body});
                httpPost.setEntity(new StringEntity(body));
                httpPost.addHeader("Content-Type", "text/plain");
                HttpResponse response = defaultHttpClient.execute(httpPost);
                this.statusCode = response.getStatusLine().getStatusCode();
                String.format("Reason Phrase: %s", new Object[]{response.getStatusLine().getReasonPhrase()});
                // consumeContent reads the response body to its end, so the connection can be
                // released before shutdown.
                response.getEntity().consumeContent();
                // A 2xx status sets success. A 4xx or 5xx status sets its flag and then throws to
                // reach the error log. Any other status, such as 1xx or 3xx, sets no flag and logs
                // nothing.
                if (this.statusCode >= 200 && this.statusCode <= 299) {
                    this.success = true;
                } else {
                    if (this.statusCode >= 400 && this.statusCode <= 499) {
                        this.badRequest = true;
                        throw new Exception();
                    }
                    if (this.statusCode >= 500 && this.statusCode <= 599) {
                        this.serverError = true;
                        throw new Exception();
                    }
                }
            } catch (Exception e) {
                // This catch also takes JSON and I/O failures, in which case statusCode may still
                // be 0.
                Log.e(ReviewPOIDialogFragment.simpleName, "An error occured when adding a roadtrip review.  Status code " + this.statusCode);
            } finally {
                // The connection manager is shut down after every attempt, whether it succeeded or
                // threw.
                defaultHttpClient.getConnectionManager().shutdown();
            }
        }
        // The result is always null; onPostExecute relies on the flags instead.
        return null;
    }
}
