/*
 * Posts a review from a ReviewDialogFragment to the server in the background and reports the
 * outcome with a toast. onPreExecute shows a progress dialog on the UI thread. doInBackground
 * builds a JSON body whose fields depend on whether the dialog's item is a MapPinItem or an Event,
 * and sets flags from the network check and the HTTP status. onPostExecute reads those flags to
 * choose a message; on success it also notifies the dialog's listener and closes the dialog. The
 * caller must pass the string parameters in the fixed order each item type expects.
 */
package com.bridania.master.retail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.NetworkUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ReviewSubmitTask extends AsyncTask
{
    ReviewSubmitTask(ReviewDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    final ReviewDialogFragment dialog;
    ProgressDialog progressDialog;
    /**
     * Result flags are written on the background thread and read only in onPostExecute, which
     * AsyncTask runs after doInBackground returns.
     */
    boolean success;
    boolean networkAvailable;
    boolean badRequest;
    boolean serverError;
    /**
     * Stays 0 if no response was received, and the error log then shows 0.
     */
    int statusCode;

    @Override
    protected final void onPostExecute(Object entity)
    {
        // The progress dialog from onPreExecute is closed before any outcome is shown.
        progressDialog.dismiss();

        // The checks run in this order: no network, 4xx, 2xx, 5xx. Anything else ends in the
        // unknown-error toast, such as a 3xx status or an exception thrown before a status was
        // read.
        if (!networkAvailable)
        {
            Toast.makeText(dialog.getActivity(), dialog.getText(StringRes.toast_nointernet), Toast.LENGTH_LONG)
                    .show();
        }
        else if (badRequest)
        {
            Toast.makeText(dialog.getActivity(), dialog.getText(StringRes.toast_400), Toast.LENGTH_LONG)
                    .show();
        }
        else if (success)
        {
            Toast.makeText(dialog.getActivity(), dialog.getText(StringRes.toast_200_review), Toast.LENGTH_LONG)
                    .show();

            // Only on success is the item id passed to the listener and the review dialog
            // dismissed; after any failure the dialog stays open.
            if (dialog.listener != null)
            {
                dialog.listener.onReviewAdded(dialog.item.getId());
            }

            dialog.dismiss();
        }
        else if (serverError)
        {
            Toast.makeText(dialog.getActivity(), dialog.getText(StringRes.toast_500), Toast.LENGTH_LONG)
                    .show();
        }
        else
        {
            Toast.makeText(dialog.getActivity(), dialog.getText(StringRes.toast_unknownerror), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // The progress text is also stored in the dialog's response field.
        dialog.response = dialog.getString(StringRes.progress_submitting);
        progressDialog = new ProgressDialog(dialog.getActivity());
        progressDialog.setMessage(dialog.response);
        progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The execute arguments must be Strings; the array is cast to String[] and read by
        // position.
        return submitReview((String[]) params);
    }

    private Void submitReview(String... actualParams)
    {
        // With no connection nothing is sent and networkAvailable stays false, which onPostExecute
        // reports as no internet.
        if (NetworkUtils.isNetworkConnected(dialog.getActivity()))
        {

            networkAvailable = true;
            HttpClient httpclient = new DefaultHttpClient();

            try
            {

                HttpPost httppost = null;
                JSONObject reviewObj = new JSONObject();
                
                if (dialog.item instanceof MapPinItem)
                {
                	httppost = new HttpPost(
                            PreferencesRegistry.getCorePrefs()
                            	.getServerUrl() + "/api/MapPin.svc/reviews/add");
	                // Parameter order for menu items: 0 MenuItemID, 1 Udid, 2 MapPinId, 3 Rating,
	                // 4 ReviewText, 5 ReviewTitle, 6 AppId, 7 CreatedOn. Index 0 is parsed as an
	                // int; a non-numeric value throws into the catch block and ends as an unknown
	                // error.
	                reviewObj.put("MenuItemID", Integer.parseInt(actualParams[0]));
	                reviewObj.put("Udid", actualParams[1]);
	                reviewObj.put("MapPinId", actualParams[2]);
	                reviewObj.put("Rating", actualParams[3]);
	                reviewObj.put("ReviewText", actualParams[4]);
	                reviewObj.put("ReviewTitle", actualParams[5]);
	                reviewObj.put("AppId", actualParams[6]);
	                reviewObj.put("CreatedOn", actualParams[7]);
                    new StringBuilder("Menu review submitted: ").append(reviewObj.toString());
                }
                else if (dialog.item instanceof Event)
                {
                	httppost = new HttpPost(
                            PreferencesRegistry.getCorePrefs()
                            	.getServerUrl() + "/api/Event.svc/reviews/add");
	                // Events use a different order: 0 EventId, 1 AppId, 2 Rating, 3 ReviewTitle, 4
	                // ReviewText, 5 Udid, 6 CreatedOn. Index 0 is parsed as an int here too.
	                reviewObj.put("EventId", Integer.parseInt(actualParams[0]));
	                reviewObj.put("AppId", actualParams[1]);
	                reviewObj.put("Rating", actualParams[2]);
	                reviewObj.put("ReviewTitle", actualParams[3]);
	                reviewObj.put("ReviewText", actualParams[4]);
	                reviewObj.put("Udid", actualParams[5]);	                
	                reviewObj.put("CreatedOn", actualParams[6]);
                    new StringBuilder("Event review submitted: ").append(reviewObj.toString());
                }

                httppost.setEntity(new StringEntity(reviewObj.toString()));
                httppost.addHeader("Content-Type", "text/plain");

                HttpResponse response = httpclient.execute(httppost);
                statusCode = response.getStatusLine().getStatusCode();
                HttpEntity entityResponse = response.getEntity();
                // The response body is consumed so the connection can be released; only the status
                // code is used.
                entityResponse.consumeContent();

                if (statusCode >= 200 && statusCode <= 299)
                {
                    success = true;
                }
                else if (statusCode >= 400 && statusCode <= 499)
                {
                    badRequest = true;
                    // Throwing sends 4xx and 5xx responses through the catch block so they are
                    // logged with their status code. The flag set just before still reaches
                    // onPostExecute.
                    throw new Exception();
                }
                else if (statusCode >= 500 && statusCode <= 599)
                {
                    serverError = true;
                    throw new Exception();
                }

            }
            catch(Exception e)
            {

                Log.e(ReviewDialogFragment.TAG, "An error occured when adding a review.  Status code " + statusCode, e);
            }
            finally
            {
                // Runs on every path once the client exists, shutting down its connection manager.
                httpclient.getConnectionManager().shutdown();
            }
        }

        return null;
    }
}
