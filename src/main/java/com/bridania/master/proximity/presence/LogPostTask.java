/*
 * Posts one assembled log object to the logs endpoint in the background and reports the outcome
 * through a PresenceCallback. Only a 200 reply counts as success. An exception while sending also
 * saves the log as a timestamped file, which ResendLogsTask retries later.
 */
package com.bridania.master.proximity.presence;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.NetworkUtils;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class LogPostTask extends AsyncTask
{
    final JSONObject logObject;
    final PresenceCallback callback;

    LogPostTask(JSONObject logObject, PresenceCallback callback)
    {
        this.logObject = logObject;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return postLog();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // postLog always returns a non-null Boolean, so unboxing it in the if below cannot throw.
        Boolean success = (Boolean)result;
        super.onPostExecute(success);

        if (success)
        {
            // Success passes an empty object, because the reply body from the log endpoint is
            // never read.
            this.callback.onSuccess(new JSONObject());
        }

        else
        {
            this.callback.onFailure("", new JSONObject());
        }
    }

    private Boolean postLog() {
        Boolean success = false;
        HttpClient client = null;

        try
        {
            client = new DefaultHttpClient(DateFormatter.getHttpParams());
            HttpPost post = new HttpPost(PresenceClient.logsUrl);

            post.addHeader("Content-Type", "application/json");
            post.addHeader("User-Agent", DeviceInfo.getUserAgent());
            post.addHeader("accept", "application/vnd.example.presence.v2+json");
            post.addHeader("Accept-Encoding", "gzip");
            post.addHeader("Authorization", PresenceClient.authToken);

            StringEntity se = PresenceClient.toStringEntity(logObject);
            post.setEntity(se);

            new StringBuilder("Posting log object: ").append(logObject.toString());

            HttpResponse response = client.execute(post);
            // A status other than 200 leaves success false. Unlike an exception, it does not save
            // the log for resending.
            success = (response.getStatusLine().getStatusCode() == 200) ? true : false;
        }

        catch (Exception e)
        {
            Log.e("Proximity Logs", "Error posting logs", e);

            // The prefix must match the filter in ResendLogsTask. The millisecond timestamp gives
            // different names to files written at different times.
            String fileName = "failed_presence_logs_" + System.currentTimeMillis();
            NetworkUtils.saveFile(fileName, logObject.toString());
        }

        finally
        {
            if (client != null)
            {
                client.getConnectionManager().shutdown();
            }
        }

        return success;
    }
}
