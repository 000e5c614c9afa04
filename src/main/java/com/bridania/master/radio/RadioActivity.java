/*
 * Hosts the radio screen. On first creation it adds a RadioFragment to the content frame. It
 * answers that fragment's callbacks in three ways: it opens the history screen, it hands the
 * stream URL to any app that can view it, or it posts a status-bar notification with the current
 * track. The notification manager and builder are created on the first track change and then
 * reused, so later calls only swap the text before rebuilding and re-posting.
 */
package com.bridania.master.radio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.radio.history.RadioHistoryActivity;
import com.bridania.master.settings3.MenuMode;
import com.bridania.master.settings3.PreferencesRegistry;

public class RadioActivity extends BaseActivity implements RadioPlaybackListener {
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    Notification notification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.radio_title);

        // Drawers are locked only in slide-in menu mode; every other menu mode leaves them
        // unlocked.
        final MenuMode menuMode = PreferencesRegistry.getCorePrefs().getMenuMode();
        if (menuMode == MenuMode.SLIDEIN) {
            setDrawersLocked(true);
        } else {
            setDrawersLocked(false);
        }

        // Skipped on restore, because the fragment manager re-adds the saved fragment itself;
        // adding it again would stack a second RadioFragment in the content frame.
        if(savedInstanceState == null) {
            final android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            final Fragment fragment = Fragment.instantiate(this, RadioFragment.class.getName());
            fragmentTransaction.add(IdRes.content_frame, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onHistoryClicked() {
        startActivityClass(this, RadioHistoryActivity.class);
    }

    @Override
    public final void onTuneInClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferencesRegistry.getUserPrefs().getRadioStreamUrl())));
    }


    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of creating another; the
     * "StartRadio" extra is not read anywhere in this class.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RadioActivity.class);
        intent.putExtra("StartRadio", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public final void onTrackChanged(String title, String artist) {
        // Null title or artist becomes an empty string, so the notification shows blank text
        // rather than null.
        if (title == null)  {
            title = "";
        }

        if (artist == null) {
            artist = "";
        }

        final Context context = getApplicationContext();

        // The manager doubles as the set-up flag: it and the builder are created together only
        // here, so the else branch can rely on the builder being non-null.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final String emceeName = AppConfiguration.TABLE.getByAppId(PreferencesRegistry.getCorePrefs().getAppId()).displayName;
            final Intent notificationIntent = new Intent(context, RadioActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT makes a repeat request with the same request code refresh the
            // stored intent instead of keeping the first one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1000, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder = new NotificationCompat.Builder(context);
            // tapping the notification reopens the radio screen
            notificationBuilder.setSmallIcon(DrawableRes.status_bar_ic).setContentTitle(emceeName).setContentText(title).setSubText(artist).setContentIntent(pendingIntent);
        } else {
            notificationBuilder.setContentText(title).setSubText(artist);
        }

        // The same notification id is passed every time, so each track change replaces the earlier
        // notification instead of adding another.
        notification = notificationBuilder.build();
        notificationManager.notify(123, notification);
    }
}
