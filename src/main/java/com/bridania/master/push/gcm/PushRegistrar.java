/*
 * Coordinates GCM registration. register returns the cached token, starts
 * RegistrationIntentService to fetch one when none is valid, and otherwise schedules a server sync
 * and a push-device post as prefs require. getRegistrationId treats a token stored under another
 * app version as missing. registerDeviceWithServer blocks on an HTTP POST of tags, token and
 * device ids and records failure in user prefs, so it is called from the background tasks.
 * sendPushDeviceInfo posts the token to the account API, and PushDeviceCallback then switches push
 * on or off.
 */
package com.bridania.master.push.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.api.AccountLogin;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.GcmPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrar {

    /**
     * Returns the id as it is right now. On first run this is an empty string, because the service
     * fetches the token asynchronously and then calls registerInBackground itself.
     */
    public static String register(Context context) {

        String registrationId = getRegistrationId();

        if (registrationId.isEmpty()) {
            context.startService(new Intent(context, RegistrationIntentService.class));
        } else {
            AppPreferences userPrefs = PreferencesRegistry.getUserPrefs();

            // This runs independently of the push-device check below. When the v3 toggle is on,
            // RegisterAndSyncTask posts push-device info as well.
            if (userPrefs.needsTagsSync()) {
                registerInBackground();
            }

            GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();

            // All three conditions must hold: the v3 account toggle is on, an update token is
            // stored, and account mode is enabled.
            if (corePrefs.getBooleanRes(FeatureToggleIds.GP_ENABLE_V3_USER_ACCOUNT)
                    && PreferencesRegistry.getAppPrefs().getUpdateToken() != null
                    && PreferencesRegistry.getCorePrefs().isAccountEnabled()) {
                sendPushDeviceInfo();
            }
        }

        return registrationId;
    }

    /**
     * Gets the current registration ID for application on GCM service.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public static String getRegistrationId() {
        GcmPrefs prefs = PreferencesRegistry.getDebugPrefs();
        String registrationId = prefs.getRegistrationId();
        if (registrationId.isEmpty()) {
            registrationId = "";
            return registrationId;
        }

        // A stored version of -1 means none was recorded, and the id is then kept. For example,
        // stored version 12 with current version 13 yields "", which forces a new token; the old
        // id itself stays in prefs.
        int registeredVersion = prefs.getPreviousAppVersion();
        int currentVersion = getAppVersionCode();
        if (registeredVersion != -1
                && registeredVersion != currentVersion) {
            // App was updated but cached GCM id is from old version.
            // Registration ID is no longer valid.
            registrationId = "";
        }
        return registrationId;
    }

    private static int getAppVersionCode() {
        try {
            PackageInfo packageInfo = AppContextHolder.context.getPackageManager()
                    .getPackageInfo(AppContextHolder.context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up this app's own package. NameNotFoundException is rethrown unchecked, so
            // callers of getRegistrationId handle no checked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void registerInBackground() {
        Object[] params = {};
        // Each call builds a fresh task because an AsyncTask can execute only once. Scheduling is
        // left to DateFormatter.executeTask.
        DateFormatter.executeTask(new RegisterAndSyncTask(), params);
    }

    public static void sendPushDeviceInfo() {

        String token = PreferencesRegistry.getAppPrefs().getUpdateToken();
        if (token != null) {
            // Reads the stored token directly, without the app-version check that
            // getRegistrationId applies.
            String deviceToken = PreferencesRegistry.getDebugPrefs().getRegistrationId();

            JSONObject pushInfo = new JSONObject();
            try {

                JSONObject pushDevice = new JSONObject();
                pushDevice.put("token", deviceToken);
                pushDevice.put("enabled", true);
                pushDevice.put("platform", "Android");

                pushInfo.put("push_device", pushDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The post happens even if building the JSON threw, in which case the object may be
            // partly filled or empty.
            AccountLogin.postPushDevice(AppContextHolder.context, pushInfo, new PushDeviceCallback());
        }
    }

    static boolean registerDeviceWithServer() {

        // sends device information to the server
        JSONObject info = new JSONObject();

        JSONArray tags = UrbanAirshipTag.getRegisteredNames();

        try {
            info.put("Tags", tags);
            // Enabled reflects the current push pref, which PushDeviceCallback may have changed.
            info.put("Enabled", PreferencesRegistry.getCorePrefs().isPushEnabled());
            info.put("DeviceToken", getRegistrationId());
            info.put("Udid", PreferencesRegistry.getCorePrefs().getUdid());
            info.put("Service", "gcm");
            info.put("AppId", PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_ID));
        } catch (JSONException e) {
            // A JSON failure returns false before any request is made and leaves the failure flag
            // unchanged.
            return false;
        }

        final GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();

        String serverUrl = corePrefs.getServerUrl();
        String url = serverUrl + "/api/Fest.svc/registrationDevice";

        HttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());
        HttpPost post = new HttpPost(url);

        post.addHeader("Content-Type", "text/plain");

        // attaches device info to the body of the POST request
        try {
            post.setEntity(new StringEntity(info.toString()));
        } catch (UnsupportedEncodingException e) {
            client.getConnectionManager().shutdown();
            return false;
        }

        // sends device information to server
        boolean registered = false;
        try {
            HttpResponse response = client.execute(post);
            // Only status 200 counts as registered and clears the failure flag; any other status
            // sets it. An exception leaves the flag unchanged and returns false, and the finally
            // block always releases the connection manager.
            int statusCode = response.getStatusLine().getStatusCode();
            // a 200 response means the device is registered
            if (statusCode == 200) {
                registered = true;
                PreferencesRegistry.getUserPrefs().setDeviceRegistrationFailed(false);
            } else {
                PreferencesRegistry.getUserPrefs().setDeviceRegistrationFailed(true);
            }
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            client.getConnectionManager().shutdown();
        }

        return registered;
    }
}
