/*
 * Turns an event-reminder broadcast into a status-bar notification. It reads the artist, stage and
 * event id from the intent extras, and builds a time-until-start text from the hours and minutes
 * in network preferences. A feature toggle picks one of two message templates, and the posted
 * notification opens the splash activity with that message. The event's stored alert is removed
 * last.
 */
package com.bridania.master.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.StringRes;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.database.appconfig.AppConfigurationTable;
import com.bridania.master.settings3.PreferencesRegistry;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationReceiver.class.getSimpleName();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Extras are required here, because getExtras is null for an intent without any and the
        // next line would then throw.
        Bundle extras = intent.getExtras();
        String artistName = extras.getString("alert_artist_name");
        String stageName = extras.getString("alert_stage_name");
        // getLong yields 0 when the id extra is absent.
        long eventId = extras.getLong("alert_event_id");
        int hours = PreferencesRegistry.getNetworkPrefs().getHoursUntilEvent(eventId);
        int minutes = PreferencesRegistry.getNetworkPrefs().getMinutesUntilEvent(eventId);
        StringBuilder sb = new StringBuilder();
        // For example, 1 hour and 30 minutes gives "1 hour and 30 minutes" in the localized,
        // lower-cased words, 0 hours and 5 minutes gives "5 minutes", and both zero leave the text
        // empty.
        if (hours > 0) {
            sb.append(hours).append(" ").append(hours == 1 ? context.getString(StringRes.hour).toLowerCase() : context.getString(StringRes.hours).toLowerCase());
        }
        if (minutes > 0) {
            if (hours > 0) {
                sb.append(" ").append(context.getString(StringRes.general_and)).append(" ");
            }
            sb.append(minutes).append(" ").append(minutes == 1 ? context.getString(StringRes.minute).toLowerCase() : context.getString(StringRes.minutes).toLowerCase());
        }
        String timeUntilShow = sb.toString();
        intent.removeExtra("alert_event_id");
        intent.removeExtra("alert_artist_name");
        intent.removeExtra("alert_stage_name");
        intent.removeExtra("alert_time_until_show");
        intent.removeExtra("alert_millis_until_show");
        new StringBuilder("Alert Diff = ").append(timeUntilShow).append(" ms");
        AppConfigurationTable table = AppConfiguration.TABLE;
        AppConfigurationTable.getByAppId(PreferencesRegistry.getCorePrefs().getAppId());
        String festivalName = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME);
        // With the remove-stage-text toggle on, the message names only the artist and the time;
        // otherwise it also names the stage.
        String message = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_REMOVE_REMINDER_STAGE_TEXT) ? context.getString(StringRes.notification_will_be_starting, artistName, timeUntilShow) : context.getString(StringRes.notification_will_be_playing, artistName, stageName, timeUntilShow);
        Intent splashIntent = new Intent(context, SplashPromoterActivity.class);
        splashIntent.putExtra("NOTIFICATION_MSG", message);
        // Reuses an existing splash activity instead of stacking another.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0, each reminder replaces the previous pending intent and its message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, splashIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(DrawableRes.status_bar_ic);
        builder.setContentTitle(festivalName);
        builder.setContentText(message);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // The fixed id 1001 makes a new reminder replace any one still showing.
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Sound and vibration use the device defaults and are OR-ed into the built notification,
        // so they add to whatever defaults the builder set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1001, notification);
        // Clears the stored alert for this event once the notification has been posted.
        PreferencesRegistry.getNetworkPrefs().removeAlert(eventId);
    }
}
