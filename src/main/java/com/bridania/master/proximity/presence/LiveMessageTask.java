/*
 * Sends a PUT for one advertised reaction to the live messages endpoint in the background and
 * hands the reaction parsed from the reply to a LiveMessageCallback. A 204 reply, any request
 * error or an unparsable body leaves the result null, and onPostExecute turns that into
 * onLiveMessageFailed.
 */
package com.bridania.master.proximity.presence;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.DeviceInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class LiveMessageTask extends AsyncTask
{
    private LiveMessageCallback listener;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The params array must actually be a ProximityReaction[]. This cast sits outside
        // putLiveMessage's try, so an array of another type throws here.
        return putLiveMessage((ProximityReaction[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        ProximityReaction liveMessage = (ProximityReaction)result;
        super.onPostExecute(liveMessage);

        if (liveMessage != null)
        {
            this.listener.onLiveMessageReceived(liveMessage);
        }

        else
        {
            this.listener.onLiveMessageFailed();
        }
    }

    public LiveMessageTask(LiveMessageCallback listener)
    {
        super();
        this.listener = listener;
    }

    private static ProximityReaction putLiveMessage(ProximityReaction... advertisedReactions)
    {
        ProximityReaction liveMessageReaction = null;
        HttpClient client = null;

        try
        {
            // Only the first reaction is sent. An empty array throws inside the try, is logged,
            // and yields a null result.
            ProximityReaction advertisedReaction = advertisedReactions[0];

            client = new DefaultHttpClient(DateFormatter.getHttpParams());
            // liveMessagesUrl ends with a slash, so the id is appended directly; for example, id
            // 42 gives .../live_messages/42.
            HttpPut put = new HttpPut(PresenceClient.liveMessagesUrl + advertisedReaction.id);

            put.addHeader("User-Agent", DeviceInfo.getUserAgent());
            put.addHeader("accept", "application/vnd.example.presence.v2+json");
            put.addHeader("Accept-Encoding", "gzip");
            put.addHeader("Authorization", PresenceClient.authToken);
            put.addHeader("Content-Type", "application/json");

            HttpResponse response = client.execute(put);

            // A 204 reply carries no body, so liveMessageReaction stays null and the listener gets
            // onLiveMessageFailed.
            if (response.getStatusLine().getStatusCode() == 204)
            {
                String logMessage = PresenceClient.logTag;
            }

            else
            {
                // Any status other than 204 reaches here. readResponseBody returns an empty string
                // unless the status is 200, and parsing an empty string throws, so error replies
                // end as a null result.
                String body = PresenceClient.readResponseBody(response);
                JSONObject json = new JSONObject(body);
                liveMessageReaction = ProximityReaction.fromJson(json);
            }

        } catch (Exception e) {
            Log.e("Proximity Logs", "Error handling live message request", e);
        } finally {
            if (client != null)
            {
                client.getConnectionManager().shutdown();
            }
        }

        return liveMessageReaction;
    }
}
