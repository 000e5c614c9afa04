/*
 * Handles geofence transition intents from location services on an IntentService worker thread. A
 * failed event has its status code turned into a readable message, which is logged and broadcast
 * locally. An enter or exit event collects the request ids of the triggering geofences. It then
 * shows a notification for each stored geo notification whose id is among them and which is still
 * active. Each shown notification raises and saves its display count, which eventually makes
 * isActive return false.
 */
package com.bridania.master.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.bridania.master.DrawableRes;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

public class ReceiveTransitionsIntentService extends IntentService {

    private static final String TAG = ReceiveTransitionsIntentService.class.getSimpleName();

    /**
     * The name passed to IntentService labels its worker thread.
     */
    public ReceiveTransitionsIntentService() {
        super("ReceiveTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        // Create a local broadcast Intent
        final Intent broadcastIntent = new Intent();

        // Give it the category for all intents sent by the Location Services
        broadcastIntent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES");

        // Extract geofence transition data from the incoming Intent
        final GeofencingEvent geofenceEvent = GeofencingEvent.fromIntent(intent);

        // An event with an error carries no usable transitions, so only the error is reported.
        if (geofenceEvent.hasError()) {

            final int errorCode = geofenceEvent.getErrorCode();

            final Resources res = getResources();
            String statusStr;

            // Each known status code maps to its own message string, and any other code falls back
            // to the unknown-error text.
            switch (errorCode) {
                case CommonStatusCodes.SERVICE_MISSING:
                    statusStr = res.getString(StringRes.connection_error_missing);
                    break;
                case CommonStatusCodes.SERVICE_VERSION_UPDATE_REQUIRED:
                    statusStr = res.getString(StringRes.connection_error_outdated);
                    break;
                case CommonStatusCodes.SERVICE_DISABLED:
                    statusStr = res.getString(StringRes.connection_error_disabled);
                    break;
                case CommonStatusCodes.SIGN_IN_REQUIRED:
                    statusStr = res.getString(StringRes.connection_error_sign_in_required);
                    break;
                case CommonStatusCodes.INVALID_ACCOUNT:
                    statusStr = res.getString(StringRes.connection_error_invalid_account);
                    break;
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    statusStr = res.getString(StringRes.connection_error_needs_resolution);
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    statusStr = res.getString(StringRes.connection_error_network);
                    break;
                case CommonStatusCodes.INTERNAL_ERROR:
                    statusStr = res.getString(StringRes.connection_error_internal);
                    break;
                case CommonStatusCodes.SERVICE_INVALID:
                    statusStr = res.getString(StringRes.connection_error_invalid);
                    break;
                case CommonStatusCodes.DEVELOPER_ERROR:
                    statusStr = res.getString(StringRes.connection_error_misconfigured);
                    break;
                case CommonStatusCodes.LICENSE_CHECK_FAILED:
                    statusStr = res.getString(StringRes.connection_error_license_check_failed);
                    break;
                default:
                    statusStr = res.getString(StringRes.connection_error_unknown);
            }

            // The broadcast set up next carries the same status text as this log entry.
            Log.e(TAG, getString(StringRes.geofence_transition_error_detail, statusStr));

            // Prepare the broadcast Intent
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", statusStr);

            // Broadcast the error *locally* to other components in this app
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        } else {

            // Get the transition type.
            final int transition = geofenceEvent.getGeofenceTransition();

            // Only enter and exit transitions lead to notifications; any other value is logged as
            // invalid.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                // Post a notification
                final List<Geofence> triggeringGeofences = geofenceEvent.getTriggeringGeofences();
                // The request ids are collected in the order the event lists them.
                final String[] geofenceIds = new String[triggeringGeofences.size()];

                for (int j = 0; j < triggeringGeofences.size(); j++) {
                    geofenceIds[j] = triggeringGeofences.get(j).getRequestId();
                }
                // ids joins the request ids with GeofenceConstants.SEPARATOR.
                final String ids = TextUtils.join(GeofenceConstants.SEPARATOR, geofenceIds);
                final String transitionType;

                switch (transition) {
                    case Geofence.GEOFENCE_TRANSITION_ENTER:
                        transitionType = getString(StringRes.geofence_transition_entered);
                        break;
                    case Geofence.GEOFENCE_TRANSITION_EXIT:
                        transitionType = getString(StringRes.geofence_transition_exited);
                        break;
                    default:
                        transitionType = getString(StringRes.geofence_transition_unknown);
                }

                // Matching is done against these raw request ids, so a geofence's request id must
                // be the decimal text of a geoNotificationId to match.
                sendNotifications(geofenceIds);
                getString(StringRes.geofence_transition_notification_title, transitionType, ids);
                getString(StringRes.geofence_transition_notification_text);

            } else {
                Log.e(TAG, getString(StringRes.geofence_transition_invalid_type, transition));
            }
        }
    }

    /**
     * Reads every stored geo notification and notifies for each one that was triggered and is
     * active. Everything else goes on a list that is then removed from the manager's list.
     */
    private void sendNotifications(final String[] ids) {

        final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The festival name is the title of every notification.
        final String appName = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME);

        // getAll goes through fromCursor, so the GeofenceManager instance must exist here.
        final List<GeoNotification> notifications = GeoNotification.TABLE.getAll();
        final List<String> removalList = new ArrayList<String>();

        for (final GeoNotification gn : notifications) {

            // Example: with triggering ids "5" and "9", a stored notification with id 9 and
            // displayCount 0 of 2 within its dates is shown. One with id 7 goes to the removal
            // list.
            if (containsId(ids, String.valueOf(gn.getId())) && gn.isActive()) {
                final Intent notificationIntent = new Intent(getApplicationContext(), SplashPromoterActivity.class);
                notificationIntent.putExtra("NOTIFICATION_MSG", gn.message);
                notificationIntent.putExtra("NOTIFICATION_ID", String.valueOf(gn.geoNotificationId));

                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The notification's id, cast to int, is the request code, which keeps the pending
                // intents of different notifications apart.
                final PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), (int) gn.geoNotificationId, notificationIntent, 0);

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                // The message may contain HTML, so fromHtml turns it into plain text for the
                // notification body.
                final String msg = Html.fromHtml(gn.message).toString();
                final int iconID = DrawableRes.launcher_icon;

                builder.setSmallIcon(iconID).setContentTitle(appName).setContentText(msg).setContentIntent(intent);

                final Notification notification = builder.build();
                // Sound and vibration defaults are added after build, and auto-cancel removes the
                // notification once it is tapped.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // The id, cast to int, is also the notification id, so a repeat for the same geo
                // notification replaces the earlier one instead of adding another.
                nm.notify((int) gn.geoNotificationId, notification);

                Log.e(GeoNotification.TAG, "Incrementing GeoNotification: " + gn.geoNotificationId);
                // Raising the count and saving it means that, after maxDisplayCount displays,
                // isActive turns false and later transitions are skipped.
                gn.displayCount++;
                gn.save();
                final ContentValues cv = new ContentValues();

                cv.put("DisplayCount", gn.displayCount);
                DatabaseProvider.getAppDatabase().update("GeoNotifications", cv, "GeoNotificationId=?", new String[]{String.valueOf(gn.geoNotificationId)});
            } else {
                removalList.add(String.valueOf(gn.geoNotificationId));
            }
        }

        // The manager is touched only when something was collected, and then getInstance must
        // succeed.
        if (removalList.size() > 0) {

            GeofenceManager.getInstance().geoNotifications.removeAll(removalList);
        }
    }

    /**
     * Linear scan comparing ids without regard to case; an empty array gives false.
     */
    private static boolean containsId(final String[] ids, final String idRef) {
        boolean containedId = false;

        for (final String id : ids) {

            if (id.equalsIgnoreCase(idRef)) {
                containedId = true;

                break;
            }
        }

        return containedId;
    }
}
