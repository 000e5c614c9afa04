package com.bridania.master;

import android.content.Intent;

import com.bridania.master.api.AccountLogin;
import com.bridania.master.garmevel.GarmevelController;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.CoreDataCallback;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.PermissionUtils;

/**
 * This callback runs when core data reports loaded. It refreshes the splash UI, optionally checks
 * the simple map, prepares the launch intent, signs in, starts Garmevel, and launches only if the
 * activity is already ready.
 */
final class SplashLauncher implements CoreDataCallback {
    final SplashAppActivity activity;

    SplashLauncher(SplashAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        //Update UI info
        try {
            // A failure while posting is printed and skipped, so the launch steps below still run.
            activity.runOnUiThread(new OpenPlayerRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

      // The notification message is read but not used
      activity.getIntent().getStringExtra("NOTIFICATION_MSG");

      // Update the basic map configuration
      if (PreferencesRegistry.getCorePrefs().getBooleanRes(
              FeatureToggleIds.GP_SPLASH_BASIC_MAP_UPDATE)) {
        // This local shadows the field, and both name the same activity.
        SplashAppActivity activity = this.activity;

        final MapConfiguration mapConfig = MapConfiguration.store.findByAppAndType(
                PreferencesRegistry.getCorePrefs().getAppId(),
                MapConfigurationType.SimpleFest.id);
        DateFormatter.execute(
                new MapVersionChecker(new MapReadyCallback(activity, mapConfig), mapConfig),
                new Object[0]);

      }

      //Set up full intent for the launch of main app
      activity.launchIntent =
          SplashAppActivity.resolveLaunchIntent(activity, activity.launchIntent);
      // setFlags replaces any flags set by resolveLaunchIntent rather than adding to them.
      activity.launchIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TOP
              | Intent.FLAG_ACTIVITY_NO_ANIMATION);

      // The key string must match wherever this extra is read.
      activity.launchIntent.putExtra("launch_intent_ready", true);

      if (PreferencesRegistry.getCorePrefs().getBooleanRes(
              FeatureToggleIds.GP_ENABLE_V3_USER_ACCOUNT)) {

        // Only a null token forces a full login with stored credentials. An empty token still
        // takes the refresh path.
        final String userToken = PreferencesRegistry.getAppPrefs().getUpdateToken();
        if (userToken == null) {
          final AccountLogin.UserData userData = AccountLogin.getCredentials();
          AccountLogin.login(activity, userData, new TrackViews(this));

        } else {
          AccountLogin.refresh(activity, new RadioActions(this));
        }

      }

      final boolean garmevelEnabled = PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled();
      // Without record-audio permission Garmevel is skipped, and no permission is requested here.
      if (garmevelEnabled && PermissionUtils.hasRecordAudioPermission(
              activity.getApplicationContext())) {
        boolean proximityEnabled = PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence();
        GarmevelController.start(activity.getApplication(), proximityEnabled);
      }

      // If launchReady is still false, nothing is launched from this method.
      if (activity.launchReady) {
        activity.launchIfReady();
      }
    }
}
