/*
 * Static entry point for the presence API. At class load it builds the endpoint URLs and the auth
 * token from user preferences. It starts ConfigFetchTask, LogPostTask and ResendLogsTask, and
 * supplies the shared helpers readResponseBody and toStringEntity that those tasks call. sendLog
 * serializes rules, reactions and groups against the user's location into one JSON object before
 * posting it. resendFailedLogs retries saved logs only when a network is available.
 */
package com.bridania.master.proximity.presence;

import android.location.Location;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityItem;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresenceClient
{
    static final String logTag = PresenceClient.class.getSimpleName();

    /**
     * These static initialisers read preferences once, when the class loads. A later change to the
     * exposition id, token or URL is not seen by these fields for the rest of the process.
     */
    private static final long expositionId = PreferencesRegistry.getUserPrefs().getPresenceApiExpositionId();
    static final String authToken = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_PRESENCE_API_TOKEN);
    private static final String apiUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_PRESENCE_API_URL);

    /**
     * apiUrl is joined without a separator, so it must end with a slash; with exposition id 7 this
     * gives apiUrl + expositions/7/configurations.
     */
    static final String configurationsUrl = apiUrl + "expositions/" + expositionId + "/configurations";
    static final String liveMessagesUrl = apiUrl + "expositions/" + expositionId + "/live_messages/";
    static final String logsUrl = apiUrl + "expositions/" + expositionId + "/logs";

    private static com.loopj.android.http.AsyncHttpClient httpHelper = new com.loopj.android.http.AsyncHttpClient();

    public static void fetchConfigurations(PresenceCallback callback) {
        ConfigFetchTask fetchTask = new ConfigFetchTask(callback);
        // Returns at once; the fetched JSON or a failure reaches the callback later.
        DateFormatter.execute(fetchTask, new Object[0]);
    }

    static String readResponseBody(HttpResponse response)
    {
        StringBuilder builder = new StringBuilder();

        // Only a 200 body is read; for any other status the result is an empty string.
        if (response.getStatusLine().getStatusCode() == 200)
        {
            InputStream content = null;
            try
            {
                content = response.getEntity().getContent();

                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                InputStreamReader inputStreamReader;
                // The body is decompressed only when the reply declares gzip, matching the
                // Accept-Encoding gzip header that the tasks send.
                if(contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
                {
                    GZIPInputStream gzipInputStream = new GZIPInputStream(content);
                    inputStreamReader = new InputStreamReader(gzipInputStream);
                }
                else
                {
                    inputStreamReader = new InputStreamReader(content);
                }

                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = "";
                // readLine drops line breaks, so a multi-line body is joined into one line. JSON
                // parsing still works, because newlines there are only whitespace.
                while ((line = reader.readLine()) != null)
                {
                    builder.append(line);
                }
            }

            catch (Exception e)
            {
                // Errors are logged and swallowed, so a read that fails midway returns the partial
                // text gathered so far.
                Log.e("Proximity Client", "Error handling response", e);
            }

            finally
            {
                if (content != null)
                {
                    try
                    {
                        content.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }

        return builder.toString();
    }

    private static void addItems(JSONArray jsonArray, ArrayList<? extends ProximityItem> items, Location userLocation) {
        for (int i=0; i<items.size(); i++)
            jsonArray.put(items.get(i).toJson(userLocation));
    }

    public static void sendLog(ArrayList<ProximityRule> rules, ArrayList<ProximityReaction> reactions, ArrayList<ProximityGroup> groups, Location userLocation, PresenceCallback presenceCallback)
    {
        JSONObject logObject = new JSONObject();

        JSONArray rulesArray = new JSONArray();
        JSONArray groupsArray = new JSONArray();
        JSONArray reactionsArray = new JSONArray();

        addItems(rulesArray, rules, userLocation);
        addItems(reactionsArray, reactions, userLocation);
        addItems(groupsArray, groups, userLocation);

        // If a put throws, the log is still posted with whichever keys were added before the
        // failure.
        try
        {
            logObject.put("rules", rulesArray);
            logObject.put("groups", groupsArray);
            logObject.put("reactions", reactionsArray);
        }

        catch (JSONException e)
        {
            Log.e("Proximity Logs", "Json error", e);
        }

        LogPostTask task = new LogPostTask(logObject, presenceCallback);
        DateFormatter.execute(task, new Object[0]);
    }

    public static void resendFailedLogs()
    {
        // Without a network the pass is skipped entirely, and saved files stay for the next call.
        if (DateFormatter.isNetworkAvailable(AppContextHolder.context))
        {
            ResendLogsTask task = new ResendLogsTask();
            DateFormatter.execute(task, new Object[0]);
        }
    }

    static StringEntity toStringEntity(JSONObject json)
    {
        StringEntity se = null;

        try
        {
            String string = json.toString();
            // UTF-8 support is required of every Java platform, so in practice se is not null; the
            // empty catch would otherwise leave it null.
            se = new StringEntity(string, "UTF-8");
        }

        catch (UnsupportedEncodingException e)
        {
        }

        return se;
    }
}
