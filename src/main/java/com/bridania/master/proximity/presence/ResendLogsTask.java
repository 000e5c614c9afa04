/*
 * Retries the log objects that LogPostTask saved as failed_presence_logs files. Each matching file
 * in the app's files directory is read, parsed and posted to the logs endpoint, and it is deleted
 * only after a 200 reply. The pass runs on a background thread, and onPostExecute does not use its
 * Boolean result.
 */
package com.bridania.master.proximity.presence;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.NetworkUtils;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ResendLogsTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object[] params) {

        return resendStoredLogs();
    }


    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
    }

    private static Boolean resendStoredLogs() {
        String[] files = AppContextHolder.context.getFilesDir().list();

        for (String fileName : files) {
            // The prefix matches the names LogPostTask gives to saved logs, so other files in the
            // directory are skipped.
            if (!fileName.startsWith("failed_presence_logs")) {
                continue;
            }

            try {
                String logString = NetworkUtils.readFile(fileName);

                // An unreadable file stops the whole resend pass
                if (logString == null) {
                    return false;
                }

                // A file that is not valid JSON throws to the outer catch, where it is logged and
                // kept, and the loop moves on to the next file.
                JSONObject logObject = new JSONObject(logString);

                // Each file gets its own client, which the inner finally shuts down before the
                // next file is tried.
                HttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());
                try {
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

                    // A non-200 reply or an exception keeps the file, so it is retried on the next
                    // resend pass.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        AppContextHolder.context.deleteFile(fileName);
                    } else {
                        Log.e("Proximity Logs", "Posting logs failed");
                    }
                } catch (Exception e) {
                    Log.e("Proximity Logs", "Error posting logs", e);
                } finally {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                Log.e(PresenceClient.logTag, "Failed to open presence log file.", e);
            }
        }

        // Every exit of this method returns false, whether or not any files were sent.
        return false;
    }
}
