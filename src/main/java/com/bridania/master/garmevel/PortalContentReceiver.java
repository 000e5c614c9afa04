package com.bridania.master.garmevel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bridania.master.DrawableRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.util.TimeUtils;
import com.garmevel.sdk.GarmevelContent;
import com.garmevel.sdk.GarmevelImageContent;
import com.garmevel.sdk.GarmevelVideoContent;
import com.garmevel.sdk.GarmevelWebContent;

final class PortalContentReceiver extends BroadcastReceiver {
    final GarmevelController controller;

    PortalContentReceiver(GarmevelController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        GarmevelContent content = (GarmevelContent) bundle.getParcelable("EXTRA_PORTAL_CONTENT_OBJECT");
        // The festival clock time in millis is used as the news item id, the notification id and
        // the pending-intent request code, so all three refer to the same entry.
        final long newsId = TimeUtils.getFestivalTimeMillis();
        String title = content.getTitle();
        String notifTxt = content.getNotificationText();
        // For plain notification content, type stays "notification" and the URL stays null.
        String largeIcon = null;
        String type = "notification";
        NotificationManager manager = ((NotificationManager) GarmevelController.appContext.getSystemService("notification"));
        Intent notificationIntent = new Intent(GarmevelController.appContext, NewsDetailActivity.class);
        // Video, image and web content each supply one URL, which is stored as both the news
        // item's media and the intent extra.
        if (content instanceof GarmevelVideoContent) {
            String videoUrl = ((GarmevelVideoContent) content).getVideoUrl();
            largeIcon = videoUrl;
            type = "video";
        } else if (content instanceof GarmevelImageContent) {
            String imageUrl = ((GarmevelImageContent) content).getImageUrl();
            largeIcon = imageUrl;
            type = "image";
        } else if (content instanceof GarmevelWebContent) {
            String url = ((GarmevelWebContent) content).getUrl();
            largeIcon = url;
            type = "web";
        }
        notificationIntent.putExtra("OpenNewsItemById", newsId);
        notificationIntent.putExtra("showTitle", false);
        notificationIntent.putExtra("from_notification", true);
        notificationIntent.putExtra("garmevel_content_type", type);
        notificationIntent.putExtra("garmevel_content_url", largeIcon);
        // The cast keeps only the low 32 bits of the millisecond id. FLAG_ONE_SHOT lets the
        // pending intent fire only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(GarmevelController.appContext, (int) newsId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(GarmevelController.appContext)
                .setSmallIcon(DrawableRes.status_bar_ic)
                .setContentTitle(title);
        builder.setContentIntent(resultPendingIntent);
        Notification n = builder
                .setContentText(notifTxt)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notifTxt))
                .setAutoCancel(true)
                .build();
        // Sound, vibration and auto-cancel are OR-ed onto whatever the builder already set, rather
        // than replacing it.
        n.defaults = n.defaults | Notification.DEFAULT_SOUND;
        n.defaults = n.defaults | Notification.DEFAULT_VIBRATE;
        n.flags = n.flags | Notification.FLAG_AUTO_CANCEL;
        AppPreferences appPrefs = PreferencesRegistry.getUserPrefs();
        appPrefs.getUnsetId();
        // The news item times are in seconds, unlike the millisecond id.
        long timeSeconds = System.currentTimeMillis() / 1000L;
        NewsItem item = new NewsItem(newsId, title, notifTxt, timeSeconds, timeSeconds, type, largeIcon);
        ModelManager.getInstance();
        // The item is saved before the notification is posted, so it is already stored under the
        // same id the intent carries.
        ModelManager.getInstance().insertOrUpdate(DatabaseProvider.getAppDatabase(), NewsItem.factory.getTableName(), NewsItem.factory.getPrimaryKey(), item.toContentValues(new ContentValues()));
        manager.notify((int) newsId, n);
    }
}
