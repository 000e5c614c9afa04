/*
 * Handles incoming GCM messages, but only while push is enabled in core prefs. A payload carrying
 * "message" is stored as a news row and also shown as a notification. Any other payload only shows
 * its "default" text. Each notification opens NewsDetailActivity through a one-shot PendingIntent.
 */
package com.bridania.master.push.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bridania.master.DrawableRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.util.SamplingUtil;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.Random;

public class GCMIntentService extends GcmListenerService {

    private NotificationManager notificationManager;

    @Override
    public final void onMessageReceived(final String from, final Bundle data) {
        GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();

        // When push is disabled, every message is dropped before any parsing or storage.
        // PushDeviceCallback changes this flag after the push-device post.
        if (!corePrefs.isPushEnabled()) {
            return;
        }

        // The "message" key picks the branch. Without it, the "default" text is shown, and nothing
        // appears if that is missing too, because showNotification ignores null.
        String messageString = data.getString("message", null);
        if (messageString == null) {
            String defaultString = data.getString("default");
            String actionName = data.getString("push_action");
            PushAction action = PushAction.fromActionName(actionName);

            showNotification(defaultString);
        } else {
            // Add to news items.
            AppPreferences userPrefs = PreferencesRegistry.getUserPrefs();
            // The value from getPushFeedTypeId becomes the last NewsItem constructor argument.
            long lastSyncTime = userPrefs.getPushFeedTypeId();

            String idString = data.getString("id", null);
            long id;
            if (idString != null) {
                try {
                    id = Long.parseLong(idString);
                } catch (Exception e) {
                    Log.e("GCM Service", "Not a valid long: " + idString, e);
                    // A non-numeric id falls back to the same fixed id as a missing one, so all
                    // such messages share one id.
                    id = 999999;
                }
            } else {
                id = 999999;
            }
            long time = System.currentTimeMillis() / 1000;
            NewsItem newsItem;

            // The id is stored negated, so a payload id of 42 becomes -42. Title and body both
            // carry the message text, and both timestamps are the current time in seconds.
            newsItem = new NewsItem(-1 * id, messageString, messageString, time, time, lastSyncTime);
            Database db = DatabaseProvider.getAppDatabase();
            db.insert("News", newsItem.toContentValues(new ContentValues()));

            showNotification(messageString);
        }

    }

    private void showNotification(final String message) {
        if (message != null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String appName = PreferencesRegistry.getUserPrefs().getFestivalName();
            // A random number from 0 to 999 serves as both the PendingIntent request code and the
            // notification id. When two messages draw the same number, the later notification
            // replaces the earlier one.
            int requestId = new Random().nextInt(1000);
            long timeStamp = System.currentTimeMillis() / 1000L;
            boolean isLazyLoader = SamplingUtil.isSampled(400) || SamplingUtil.isSampled(100);
            Intent intent = NewsDetailActivity.createIntent(this, requestId, timeStamp, message, isLazyLoader);
            PushAction action = PushAction.REFRESH_DATA;
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
            // FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pIntent = PendingIntent.getActivity(this, requestId, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(this);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);

            NotificationCompat.Builder notificationBuilder = notificationCompatBuilder.setSmallIcon(DrawableRes.status_bar_ic)
                    .setContentTitle(appName).setStyle(bigTextStyle).setContentText(message).setAutoCancel(true);
            notificationBuilder.setContentIntent(pIntent);

            Notification notification = notificationBuilder.build();
            notificationManager.notify(requestId, notification);
        }
    }
}
