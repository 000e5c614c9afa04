package com.bridania.master;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.lineup.ScheduleSyncHelper;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.geofence.GeofenceManager;
import com.bridania.master.geofence.GeofenceUpdateTask;
import com.bridania.master.proximity.manager.beacon.BeaconRegionManager;
import com.bridania.master.push.gcm.PlayServicesErrorRunnable;
import com.bridania.master.push.gcm.RegistrationIntentService;
import com.bridania.master.settings3.LineupSyncMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.CoreDataLoader;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.AnimationFactory;
import com.bridania.master.wristband.WristbandSplashActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class SplashAppActivity extends AnalyticActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private CountDownTimer splashTimer;
    private boolean resumed = true;
    boolean launchReady = false;
    static final String tag = SplashAppActivity.class.getSimpleName();
    TextView splashText;
    Intent launchIntent;
    private GoogleApiClient locationClient;
    private long connectStartMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.splash_activity);

        // Create the splash timer (plus callback)
        final long splashSpeedMs = PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_SPLASH_DISPLAY_LENGTH);
        splashTimer = new SplashTimer(this, splashSpeedMs, splashSpeedMs);
        splashTimer.start();

        String notificationID = getIntent().getStringExtra("NOTIFICATION_MSG");

        locationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        splashText = (TextView) findViewById(IdRes.txtView_splashText);
        splashText.startAnimation(AnimationFactory.create());
        launchIntent = new Intent();
        launchIntent.putExtras(getIntent());

        boolean hasGooglePlayServices = checkGooglePlayServicesAvailable();
        if (hasGooglePlayServices) {
            Intent gcmIntent = new Intent(this, RegistrationIntentService.class);
            startService(gcmIntent);
        }

        if (null != notificationID && !"".equalsIgnoreCase(notificationID)) {
            launchIntent.putExtra("NOTIFICATION_MSG", notificationID);
        }

        if ((PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_PRESENCE_API_URL).contains("beacons-") || PreferencesRegistry.getUserPrefs().getPresenceApiExpositionId() == 95) && ProximityManager.isProximityEnabled() && BeaconRegionManager.isFrameworkEnabled()) {
            Toast.makeText(this, "Application is using the beacon test environment!", Toast.LENGTH_LONG).show();
        }

        if (PreferencesRegistry.getCorePrefs().getLineupSyncMode() == LineupSyncMode.NOVA && PreferencesRegistry.getUserPrefs().isScheduleSyncLoggedIn()) {
            ScheduleSyncHelper.ensureLoaded();
        }

        new CoreDataLoader(new SplashLauncher(this));
    }

    final synchronized void launchIfReady() {
        if (launchReady && launchIntent != null && launchIntent.getBooleanExtra("launch_intent_ready", false) && resumed && !isFinishing()) {
            startActivity(launchIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SPLASH_SPINNER_ENABLED)) {
            splashText.setVisibility(View.GONE);
        }

        launchIfReady();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (PreferencesRegistry.getCorePrefs().isOnboardingComplete()) {
            ProximityManager.init(getApplicationContext());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationClient.connect();
        connectStartMillis = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        locationClient.disconnect();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        long currentTime = System.currentTimeMillis();
        connectStartMillis = currentTime - connectStartMillis;

        new StringBuilder("Time to connect to gps = ").append(connectStartMillis);

        if (null != locationClient && locationClient.isConnected()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            if (location != null) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                PreferencesRegistry.getCorePrefs().setLatitude(lat);
                PreferencesRegistry.getCorePrefs().setLongitude(lon);

                if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
                    LocationSharing.shareLocation(location);
                }
            }
            // The geo notifications are registered as geofences once the location client is up.
            if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_GEOFENCE_FRAMEWORK_ENABLED)) {
                DateFormatter.executeTask(new GeofenceUpdateTask(GeofenceManager.getInstance()), new Void[0]);
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {

            new StringBuilder("Could not connect to :\n").append(GooglePlayServicesUtil.getErrorString(result.getErrorCode()));
        }
    }

    public static Intent resolveLaunchIntent(Context context, Intent launchIntent) {
        if (PreferencesRegistry.getCorePrefs().isOnboardingComplete() || !PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_ONBOARDING_ENABLED)) {
            switch (PreferencesRegistry.getCorePrefs().getLaunchMode()) {
                case HOME:
                    Class<?> homeClass = ActivityResolver.resolve(context, context.getString(StringRes.launch_landing_activity));
                    if (null == homeClass) {
                        throw new IllegalStateException(
                                "STARTUP_HANDLER launch mode MUST have R.string.launch_landing properly defined");
                    }
                    launchIntent.setClass(context, homeClass);
                    break;
                case LINEUP:
                    Class<?> lineupClass = ActivityLauncher.getLineupTabActivityClass(context);
                    launchIntent.setClass(context, lineupClass);
                    launchIntent.putExtra("show_slide_menu", true);
                    break;
                case WRISTBAND_WEBVIEW:
                    if (!PreferencesRegistry.getCorePrefs().hasSeenIntro()) {
                        launchIntent.setClass(context, WristbandSplashActivity.class);
                    } else {
                        launchIntent.setClass(context, LandingActivity.class);
                    }
                    break;
                case TIMELINE:
                    if (!PreferencesRegistry.getCorePrefs().isOnboardingComplete() && PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_ONBOARDING_ENABLED)) {
                        launchIntent.setClass(context, ActivityLauncher.getOnboardingActivityClass(context));
                    } else {
                        Class<?> timelineClass = ActivityResolver.resolve(context, "com.goldenvoice.coachellafest.timeline.TimelineTabActivity");
                        launchIntent.setClass(context, timelineClass);
                    }
                    break;
                case STARTUP_HANDLER:
                    Class<?> startupHandkerClass = ActivityResolver.resolve(context, context.getString(StringRes.launch_startup_handler));
                    if (null == startupHandkerClass) {
                        throw new IllegalStateException(
                                "STARTUP_HANDLER launch mode MUST have R.string.launch_startup_handler properly defined");
                    }
                    launchIntent.setClass(context, startupHandkerClass);
                    break;
                case DISCOVER:
                    if (!PreferencesRegistry.getCorePrefs().isOnboardingComplete() && PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_ONBOARDING_ENABLED)) {
                        launchIntent.setClass(context, ActivityLauncher.getOnboardingActivityClass(context));
                    } else if (!PreferencesRegistry.getCorePrefs().hasSeenIntro() && PreferencesRegistry.getCorePrefs().isSplashEnabled()) {
                        launchIntent.setClass(context, WristbandSplashActivity.class);
                    } else {
                        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_V3_DISCOVER_ENABLED)) {
                            Class<?> discoverClass = ActivityLauncher.getDiscoverV3ActivityClass(context);
                            launchIntent.setClass(context, discoverClass);
                        } else {
                            Class<?> discoverClass = ActivityLauncher.getDiscoverActivityClass(context);
                            launchIntent.setClass(context, discoverClass);
                        }
                    }
                    break;
                default:
                    throw new IllegalStateException("LAUNCH_MODE must have a valid MODE");
            }
        } else {
            launchIntent.setClass(context, ActivityLauncher.getOnboardingActivityClass(context));
        }

        return launchIntent;
    }

    private boolean checkGooglePlayServicesAvailable() {
        boolean gooStatus = false;

        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            gooStatus = true;
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Report the recoverable error on the UI thread
                runOnUiThread(new PlayServicesErrorRunnable(resultCode, this));
            }
        }
        return gooStatus;
    }

    /**
     * On click handler for the custom splash
     */
    public void onClickLaunchBrowser(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse((String) view.getTag()));
        startActivity(intent);
    }
}
