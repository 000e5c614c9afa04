/*
 * Rebuilds the local tag list in the background. It downloads every tag name the server offers,
 * asks the server which of them this device's token is registered for, and saves each offered tag,
 * flagged registered or not and numbered by position. If the registration query fails, the locally
 * stored registrations are used instead. An empty offered list leaves the stored tags untouched.
 * The listener is called on the main thread afterwards, whether or not anything was saved.
 */
package com.bridania.master.push.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.bridania.master.IntegerResources;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.LanguageUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagsSyncTask extends AsyncTask<Object, Object, Object> {

    private Context context;
    /**
     * Called from onPostExecute, so it must be non-null.
     */
    private TagsSyncListener listener;

    public TagsSyncTask(Context context, TagsSyncListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        JSONArray serverTags = fetchServerTags();
        // This is null only when the registration query failed. When the device has no token it is
        // an empty array, which marks every tag unregistered below.
        JSONArray registeredTags = fetchRegisteredTags();
        if (registeredTags == null) {
            // The server's list could not be read: keep this device's stored registrations.
            registeredTags = UrbanAirshipTag.getRegisteredNames();
        }
        ArrayList<UrbanAirshipTag> mergedTags = mergeTags(serverTags, registeredTags);

        // An empty merge keeps the stored tags instead of wiping them, for example when the tag
        // download fails or returns no tags.
        if (mergedTags.size() > 0) {
            UrbanAirshipTag.deleteAll();

            for (int i = 0; i < mergedTags.size(); i ++) {
                UrbanAirshipTag tag = mergedTags.get(i);
                // Ids are reassigned from list position, so the third offered tag is saved with id
                // 2 once deleteAll has removed the previous tags.
                tag.id = i;
                tag.save();
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute(object);
        listener.onTagsSynced();
    }

    private static JSONArray fetchServerTags() {
        final GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();
        JSONArray tagsArray = new JSONArray();
        int appId = corePrefs.getIntegerRes(IntegerResources.GP_APP_ID);
        String url = corePrefs.getServerUrl() + "/api/Fest.svc/" + appId + "/tags";

        boolean languageIsFiltered = PreferencesRegistry.getUserPrefs().isLocalizedPackage();

        // For localized packages, the language query from LanguageUtils is appended to the tags
        // URL.
        if (languageIsFiltered) {
            url = url + LanguageUtils.getLanguageQuery();
        }

        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();

        try {
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 status, an I/O failure or a JSON failure all yield the empty array created
            // above, so the caller sees no offered tags.
            if (statusCode == 200) {
                String tags = DateFormatter.readStream(response.getEntity().getContent());
                JSONObject tagsObject = new JSONObject(tags);
                tagsArray = tagsObject.getJSONArray("tags");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        return tagsArray;
    }

    private static JSONArray fetchRegisteredTags() {
        // Sends the device token to the server. The response contains
        // all tags registered.
        final GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();
        String serverUrl = corePrefs.getServerUrl();
        String url = serverUrl + "/api/Fest.svc/getregistrationtags";

        JSONObject idInfo = new JSONObject();
        JSONArray registeredTags = new JSONArray();

        // Without a token no request is sent and an empty array is returned, not null, so the
        // fallback to stored registrations does not apply.
        if (!PushRegistrar.getRegistrationId().isEmpty()) {

        try {
            idInfo.put("DeviceToken", PushRegistrar.getRegistrationId());
            idInfo.put("Service", "gcm");
            idInfo.put("AppId", PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_ID));
        } catch (JSONException e) {
        }

        HttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());
            HttpPost post = new HttpPost(url);

            post.addHeader("Content-Type", "text/plain");

        try {
            // If the body cannot be encoded, the request is still executed, just without an
            // entity.
            post.setEntity(new StringEntity(idInfo.toString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

            try {
                HttpResponse response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
                // Only this path updates the registration-failed flag. Exceptions are swallowed
                // and return null.
                if (statusCode == 200) {
                    // A 200 body lacking a "tags" array throws before the failure flag is cleared.
                    String tags = DateFormatter.readStream(response.getEntity().getContent());
                    JSONObject tagsObject = new JSONObject(tags);
                    registeredTags = tagsObject.getJSONArray("tags");
                    PreferencesRegistry.getUserPrefs().setDeviceRegistrationFailed(false);
                } else {
                    PreferencesRegistry.getUserPrefs().setDeviceRegistrationFailed(true);
                    registeredTags = null;
                }
            } catch (IOException e) {
                registeredTags = null;
            } catch (Exception e) {
                registeredTags = null;
            } finally {
                client.getConnectionManager().shutdown();
            }
        }
        return registeredTags;
    }

    /**
     * Keeps the server's order and includes only offered tags, so a registered name the server no
     * longer offers is dropped. For example, offered [a, b, c] and registered [b, x] give a false,
     * b true, c false. A JSONException stops the loop and returns the tags built so far.
     */
    private static ArrayList<UrbanAirshipTag> mergeTags(JSONArray allTags, JSONArray registeredTags) {

        ArrayList<String> registeredNames = toStringList(registeredTags);
        ArrayList<UrbanAirshipTag> mergedTags = new ArrayList<UrbanAirshipTag>();

        try {
            for (int i = 0; i < allTags.length(); i ++) {
                String name = allTags.getString(i);
                boolean registered = registeredNames.contains(name);
                UrbanAirshipTag tag = new UrbanAirshipTag(name, registered);
                mergedTags.add(tag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mergedTags;
    }

    /**
     * Converts entries to strings in order. On a JSONException, the list built so far is returned.
     */
    private static ArrayList<String> toStringList(JSONArray jArray) {
        ArrayList<String> stringList = new ArrayList<String>();

        try {
            for (int i = 0; i < jArray.length(); i ++) {
                stringList.add(jArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stringList;
    }
}
