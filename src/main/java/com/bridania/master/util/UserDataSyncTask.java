/*
 * Uploads the user's locally changed data to the server in one JSON post and, after a 200
 * response, marks the sent rows clean. uploadUserData gathers dirty artist likes, map pin likes,
 * menu item tries and scheduled events, adds social ids, push token, advertising id, location and
 * Bluetooth state, and then posts the text to POST_URL. A static volatile flag makes a run that
 * starts while another is in progress return at once. Only rows collected while the payload was
 * built are cleared afterwards, so rows first found dirty later wait for the next run.
 */
package com.bridania.master.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.POI;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.push.gcm.PushRegistrar;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataSyncTask extends AsyncTask<Object, Object, Object> {
    /**
     * Built once when the class loads, so this constant does not pick up a server URL changed in
     * preferences later.
     */
    private static final String POST_URL = (PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Fest.svc/packet/post/");
    /**
     * Set when an upload begins and cleared before each return inside the upload branch.
     */
    private static volatile boolean uploadInProgress = false;

    @Override
    protected final Object doInBackground(Object[] params) {
        return uploadUserData();
    }

    private static Void uploadUserData() {
        String startTag = CoreDataLoader.TAG;
        // A second run while one is underway sends nothing and returns null.
        if (uploadInProgress) {
            String skipTag = CoreDataLoader.TAG;
        } else {
            uploadInProgress = true;
            String beginTag = CoreDataLoader.TAG;
            // These four lists record exactly which rows went into the payload, so the clean-up
            // after a 200 response touches only those rows.
            ArrayList likeStatuses = new ArrayList();
            ArrayList scheduledEvents = new ArrayList();
            ArrayList menuItemSaves = new ArrayList();
            ArrayList pois = new ArrayList();
            // Starts from the stored registration id; the final token is saved to both preference
            // stores before posting.
            String pushToken = PreferencesRegistry.getDebugPrefs().getRegistrationId();
            String payload;
            try {
                String udid = PreferencesRegistry.getCorePrefs().getUdid();
                Profile currentProfile = Profile.getCurrentProfile();
                // The Facebook id comes from the current profile and is null when there is none;
                // it is sent only when Facebook login is reported.
                String id = currentProfile != null ? currentProfile.getId() : null;
                // getAdvertisingIdInfo blocks and must stay off the main thread; if it throws, the
                // upload goes on without GoogAdId.
                String advertisingId = null;
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.context).getId();
                } catch (Exception e) {
                    Log.e(CoreDataLoader.TAG, "Advertising id unavailable", e);
                }
                PreferencesRegistry.getSocialPrefs();
                // Both login checks are read once here and reused by every section that depends on
                // them.
                boolean isFacebookLoggedIn = SocialPreferences.isFacebookLoggedIn();
                PreferencesRegistry.getSocialPrefs();
                boolean isTwitterReady = SocialPreferences.isTwitterReady();
                JSONObject root = new JSONObject();
                // Top-level shape: AppId, AppDeviceTypeId and AllPackets, which holds MapPinLikes,
                // Likes, MapPinItemTries, Schedule, UserInfo and UserDeviceInfo.
                root.put("AppId", PreferencesRegistry.getCorePrefs().getAppId());
                root.put("AppDeviceTypeId", PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_DEVICE_TYPE_ID));
                JSONObject allPackets = new JSONObject();
                JSONObject likes = new JSONObject();
                JSONArray likePackets = new JSONArray();
                Database userDatabase = DatabaseProvider.getUserDatabase();
                // Each dirty id becomes one packet with IsLike as 1 or 0 and PhoneDateUnix; the
                // flag and time come from a second LikeStatus loaded by the artist id.
                for (Long likeId : LikeStatus.getDirtyIds(userDatabase)) {
                    LikeStatus likeStatus = new LikeStatus(likeId.longValue());
                    likeStatuses.add(likeStatus);
                    JSONObject likePacket = new JSONObject();
                    LikeStatus currentStatus = new LikeStatus(likeStatus.artistId);
                    likePacket.put("ArtistId", likeStatus.artistId);
                    likePacket.put("IsLike", currentStatus.isLiked ? 1 : 0);
                    likePacket.put("PhoneDateUnix", currentStatus.likedTime);
                    likePackets.put(likePacket);
                }
                JSONObject mapPinLikes = new JSONObject();
                JSONArray mapPinLikePackets = new JSONArray();
                // POI ids are read from the app database, not the user database.
                List poiIds = POI.getDirtyPoiIds(DatabaseProvider.getAppDatabase());
                ModelManager modelManager = ModelManager.getInstance();
                Iterator poiIdIterator = poiIds.iterator();
                while (poiIdIterator.hasNext()) {
                    // pois keeps a POI built from the id for clean-up, while the packet reads its
                    // fields from the model returned by ModelManager.
                    long poiId = ((Long) poiIdIterator.next()).longValue();
                    pois.add(new POI(poiId));
                    JSONObject mapPinLikePacket = new JSONObject();
                    POI poi = (POI) modelManager.getModel(Model.ModelType.POI, poiId, false);
                    mapPinLikePacket.put("IsLike", poi.isReviewable ? 1 : 0);
                    mapPinLikePacket.put("MapPinId", poiId);
                    mapPinLikePacket.put("PhoneDateUnix", poi.favoritedTime);
                    mapPinLikePackets.put(mapPinLikePacket);
                }
                mapPinLikes.put("LikePackets", mapPinLikePackets);
                allPackets.put("MapPinLikes", mapPinLikes);
                likes.put("LikePackets", likePackets);
                // The same Udid is put into Likes, MapPinItemTries, Schedule, UserInfo and
                // UserDeviceInfo.
                likes.put("Udid", udid);
                if (isFacebookLoggedIn) {
                    likes.put("FacebookId", id);
                }
                allPackets.put("Likes", likes);
                JSONObject menuItemTries = new JSONObject();
                JSONArray tryPackets = new JSONArray();
                // Menu item tries are collected only when the feature toggle is on; otherwise, or
                // when the id list is null, TryPackets is sent empty.
                if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_ENABLED)) {
                    List menuItemIds = MapPinSavesSchema.getDirtyIds(userDatabase);
                    if (menuItemIds != null) {
                        Iterator menuItemIdIterator = menuItemIds.iterator();
                        while (menuItemIdIterator.hasNext()) {
                            MapPinSavesSchema menuItemSave = new MapPinSavesSchema(((Long) menuItemIdIterator.next()).longValue());
                            menuItemSaves.add(menuItemSave);
                            JSONObject tryPacket = new JSONObject();
                            tryPacket.put("MenuItemId", menuItemSave.mapPinId);
                            tryPacket.put("IsTry", menuItemSave.reviewed ? 1 : 0);
                            tryPacket.put("PhoneDateUnix", menuItemSave.phoneDateUnix);
                            tryPackets.put(tryPacket);
                        }
                    }
                }
                menuItemTries.put("TryPackets", tryPackets);
                menuItemTries.put("Udid", udid);
                if (isFacebookLoggedIn) {
                    menuItemTries.put("FacebookId", id);
                }
                allPackets.put("MapPinItemTries", menuItemTries);
                JSONObject schedule = new JSONObject();
                JSONArray schedulePackets = new JSONArray();
                // Schedule packets carry EventId, IsScheduled as 1 or 0 and PhoneDateUnix; unlike
                // Likes and MapPinItemTries, this section gets no FacebookId.
                for (Long eventId : LineupQuery.getDirtyIds(userDatabase)) {
                    LineupQuery scheduledEvent = new LineupQuery(eventId.longValue());
                    scheduledEvents.add(scheduledEvent);
                    JSONObject schedulePacket = new JSONObject();
                    schedulePacket.put("EventId", scheduledEvent.eventId);
                    schedulePacket.put("IsScheduled", scheduledEvent.isScheduled ? 1 : 0);
                    schedulePacket.put("PhoneDateUnix", scheduledEvent.phoneDateUnix);
                    schedulePackets.put(schedulePacket);
                }
                schedule.put("SchedulePackets", schedulePackets);
                schedule.put("Udid", udid);
                allPackets.put("Schedule", schedule);
                JSONObject userInfo = new JSONObject();
                // UserInfo gets a Facebook object with the user id and current access token only
                // when logged in, and a Twitter object with the active session's user id only when
                // Twitter is ready.
                if (isFacebookLoggedIn) {
                    JSONObject facebook = new JSONObject();
                    facebook.put("UserId", id);
                    facebook.put("Token", AccessToken.getCurrentAccessToken().getToken());
                    userInfo.put("Facebook", facebook);
                }
                if (isTwitterReady) {
                    JSONObject twitter = new JSONObject();
                    twitter.put("UserId", String.valueOf(((TwitterSession) Twitter.getSessionManager().getActiveSession()).getUserId()));
                    userInfo.put("Twitter", twitter);
                }
                userInfo.put("Udid", udid);
                allPackets.put("UserInfo", userInfo);
                JSONObject deviceInfo = new JSONObject();
                JSONObject pushPackets = new JSONObject();
                // Tag names come from UrbanAirshipTag and are sent as the "tags" array.
                JSONArray registeredNames = UrbanAirshipTag.getRegisteredNames();
                StringBuilder sb = new StringBuilder("Push tag array size: ");
                sb.append(registeredNames.length());
                // An empty stored id falls back to the registration id from PushRegistrar.
                if (pushToken.isEmpty()) {
                    pushToken = PushRegistrar.getRegistrationId();
                }
                pushPackets.put("DeviceTypeId", PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_DEVICE_TYPE_ID));
                pushPackets.put("DeviceTokenId", pushToken);
                pushPackets.put("tags", registeredNames);
                // PhoneDateUnix here is the device's current time in whole seconds.
                pushPackets.put("PhoneDateUnix", System.currentTimeMillis() / 1000);
                deviceInfo.put("PushPackets", pushPackets);
                deviceInfo.put("Udid", udid);
                // JSONObject.put with a null value removes the key, so GoogAdId is left out when
                // the lookup above failed; IDFA is always an empty string.
                deviceInfo.put("GoogAdId", advertisingId);
                deviceInfo.put("IDFA", "");
                double latitude = PreferencesRegistry.getCorePrefs().getLatitude();
                double longitude = PreferencesRegistry.getCorePrefs().getLongitude();
                // Location is sent only when both coordinates are non-zero, so a stored latitude
                // of 0.0, as on the equator, drops both values.
                if (!(latitude == 0.0d || longitude == 0.0d)) {
                    deviceInfo.put("Latitude", latitude);
                    deviceInfo.put("Longitude", longitude);
                }
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // False when the device has no Bluetooth adapter or the adapter is off.
                deviceInfo.put("IsBluetooth", bluetoothAdapter != null && bluetoothAdapter.isEnabled());
                allPackets.put("UserDeviceInfo", deviceInfo);
                root.put("AllPackets", allPackets);
                payload = root.toString();
                String payloadTag = CoreDataLoader.TAG;
            } catch (JSONException e) {
                Log.e(CoreDataLoader.TAG, "Failed to create payload", e);
                uploadInProgress = false;
                return null;
            } catch (Exception e) {
                Log.e(CoreDataLoader.TAG, "Unknown exception", e);
                uploadInProgress = false;
                return null;
            }
            String eventCountTag = CoreDataLoader.TAG;
            StringBuilder stringBuilder = new StringBuilder("Size of event list: ");
            stringBuilder.append(scheduledEvents.size());
            String artistCountTag = CoreDataLoader.TAG;
            stringBuilder = new StringBuilder("Size of artist list: ");
            stringBuilder.append(likeStatuses.size());
            // The token is stored before the post, so it is kept even if the upload then fails.
            PreferencesRegistry.getCorePrefs().savePushToken(pushToken);
            PreferencesRegistry.getDebugPrefs().setRegistrationId(pushToken);
            // The client is shut down by the finally block below, or directly in the encoding
            // catch, which returns before that try.
            HttpClient defaultHttpClient = new DefaultHttpClient(DateFormatter.getHttpParams());
            HttpPost httpPost = new HttpPost(POST_URL);
            httpPost.addHeader("Content-Type", "text/plain");
            try {
                httpPost.setEntity(new StringEntity(payload));
            } catch (UnsupportedEncodingException e) {
                Log.e(CoreDataLoader.TAG, "what kind of encoding are you using???", e);
                defaultHttpClient.getConnectionManager().shutdown();
                uploadInProgress = false;
                return null;
            }
            StatusLine statusLine;
            try {
                HttpResponse response = defaultHttpClient.execute(httpPost);
                statusLine = response.getStatusLine();
                if (response.getEntity() != null) {
                    // Reading out the entity releases the connection before the client is shut
                    // down.
                    response.getEntity().consumeContent();
                }
            } catch (IOException e) {
                Log.e(CoreDataLoader.TAG, "Error during post", e);
                uploadInProgress = false;
                return null;
            } catch (Exception e) {
                Log.e(CoreDataLoader.TAG, "Error during post", e);
                uploadInProgress = false;
                return null;
            } finally {
                // Runs after the catch blocks too, so the connection manager is closed on success
                // and on failure alike.
                defaultHttpClient.getConnectionManager().shutdown();
            }
            // Only status 200 counts as success; any other code, 204 included, leaves all rows
            // dirty.
            if (statusLine.getStatusCode() != 200) {
                Log.e(CoreDataLoader.TAG, "Response not OK. Status: " + statusLine.toString());
                uploadInProgress = false;
                return null;
            }
            // The server accepted the packets, so the local rows are no longer dirty
            Iterator eventIterator = scheduledEvents.iterator();
            while (eventIterator.hasNext()) {
                LineupQuery scheduledEvent = (LineupQuery) eventIterator.next();
                scheduledEvent.isDirty = false;
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsDirty", Integer.valueOf(0));
                // Clears both the in-memory flag and the IsDirty column, matching the row by
                // EventId.
                scheduledEvent.database.update("ScheduledEvents", contentValues, "EventId=" + scheduledEvent.eventId);
            }
            Iterator likeIterator = likeStatuses.iterator();
            while (likeIterator.hasNext()) {
                // A fresh LikeStatus is built from the artist id, and its database handle updates
                // the ArtistLikes row.
                LikeStatus likeStatus = new LikeStatus(((LikeStatus) likeIterator.next()).artistId);
                likeStatus.isDirty = false;
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsDirty", Integer.valueOf(0));
                likeStatus.database.update("ArtistLikes", contentValues, "ArtistId=" + likeStatus.artistId);
            }
            Iterator saveIterator = menuItemSaves.iterator();
            while (saveIterator.hasNext()) {
                MapPinSavesSchema menuItemSave = (MapPinSavesSchema) saveIterator.next();
                menuItemSave.isDirty = false;
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsDirty", Integer.valueOf(0));
                // Menu item saves are cleared in MapPinSaves by their map pin id.
                menuItemSave.database.update("MapPinSaves", contentValues, "MapPinId=" + menuItemSave.mapPinId);
            }
            Iterator poiIterator = pois.iterator();
            while (poiIterator.hasNext()) {
                POI poi = (POI) poiIterator.next();
                poi.isFavorite = false;
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsDirty", Integer.valueOf(0));
                // POI rows are cleared through the app database, keyed by MapPinId equal to the
                // POI's id.
                DatabaseProvider.getAppDatabase().update("POI", contentValues, "MapPinId=" + poi.poiId);
            }
            String doneTag = CoreDataLoader.TAG;
            // Clearing the flag last lets the next run start only after clean-up is done.
            uploadInProgress = false;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // After the upload nothing runs on the main thread beyond AsyncTask's default.
        super.onPostExecute(result);
    }
}
