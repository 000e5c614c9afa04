package com.bridania.master;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.settings3.FestivalMode;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class SplashPromoterActivity extends AnalyticActivity {

    static final String tag = SplashPromoterActivity.class.getSimpleName();
    private TextView splashText;
    private ConfigLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start outside the thirty seconds that CrashHandler watches begins a new count of launches.
        GeneralPrefs launchPrefs = PreferencesRegistry.getCorePrefs();
        long now = System.currentTimeMillis();
        if (launchPrefs.getLaunchCount() == 0 || now - launchPrefs.getFirstLaunchTime() >= 30000) {
            launchPrefs.resetLaunchCount();
            launchPrefs.setFirstLaunchTime(now);
        }
        String notificationID = getIntent().getStringExtra("NOTIFICATION_MSG");

        if (null != notificationID && !"".equalsIgnoreCase(notificationID)) {
            putSpecialLaunchExtra("NOTIFICATION_MSG", notificationID);
        }

        // Read launch parameters from the data URI if possible
        String data = getIntent().getDataString();
        if (!TextUtils.isEmpty(data)) {
            try {
                List<NameValuePair> pairs = URLEncodedUtils.parse(new URI(data), "UTF-8");
                for (NameValuePair pair : pairs) {
                    String key = pair.getName();
                    String value = pair.getValue();
                    new StringBuilder("Pair - ").append(key).append(":").append(value);

                    if ("MapPinId".equals(key)) {
                        putSpecialLaunchExtra("SPECIAL_LAUNCH_MAP", value);
                    } else if ("StageId".equals(key)) {
                        putSpecialLaunchExtra("SPECIAL_LAUNCH_STAGE", value);
                    } else if ("ArtistId".equals(key)) {
                        putSpecialLaunchExtra("SPECIAL_LAUNCH_ARTIST", value);
                    } else if ("AppId".equals(key)) {
                        try {
                            PreferencesRegistry.getCorePrefs().setAppId(Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            Log.e(tag, "Unable to parse AppId as an integer.", e);
                        }
                    } else if ("pin".equals(key)) {
                        putSpecialLaunchExtra("SPEACIAL_LAUNCH_EVENTBRITE", value);
                    }
                }
            } catch (URISyntaxException e) {
                Log.e(tag, "Unable to parse data as a URI.", e);
            }
        }


        GeneralPrefs generalPrefs = PreferencesRegistry.getCorePrefs();
        FestivalMode mode = generalPrefs.getAppMode();
        switch (mode) {
            case FEST_PROMOTER:
                // show splash screen
                setContentView(LayoutRes.splash_activity);
                splashText = (TextView) findViewById(IdRes.txtView_splashText);
                loadTask = new ConfigLoadTask(this, (byte) 0);
                DateFormatter.executeTask(loadTask);
                break;
            case FEST_APP:
            case FEST_TOUR:
                int oldAppId = generalPrefs.getAppId();
                generalPrefs.setAppId(generalPrefs.getIntegerRes(IntegerResources.GP_APP_ID));
                if (oldAppId != generalPrefs.getAppId()) {
                    PreferencesRegistry.getCorePrefs().setOnboardingComplete(false);
                    Context appContext = getApplicationContext();
                    try {
                        File cacheDir = appContext.getCacheDir();
                        if (cacheDir != null) {
                            if (cacheDir.isDirectory()) {
                                deleteRecursive(cacheDir);
                            }
                        }
                    } catch (Exception e) {
                        // Do nothing - we can live if this fails.
                    }
                }
                // store the configuration for the configured app id
                AppConfiguration.TABLE.save(new AppConfiguration(generalPrefs.getIntegerRes(IntegerResources.GP_APP_ID)));

                AsyncTask<Void, Void, Void> task = new MapConfigurationTask(this, new LaunchIntentCallback(this), (byte) 0);
                DateFormatter.executeTask(task);
                break;
            default:
                throw new RuntimeException("Unknown app mode: " + mode.name());
        }
    }

    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean success = false;

        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                for (int i = 0; i < children.length; i++) {
                    success = deleteRecursive(new File(fileOrDirectory, children[i]));

                    if (!success) {
                        return success;
                    }
                }
            }
        }
        success = fileOrDirectory.delete();
        return success;
    }

    final void launch(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void putSpecialLaunchExtra(String specialLaunch, String specialLaunchData) {
        getIntent().putExtra("SPEACIAL_LAUNCH", specialLaunch);
        getIntent().putExtra("SPEACIAL_LAUNCH_DATA", specialLaunchData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SPLASH_SPINNER_ENABLED)) {
            if (null != splashText) {
                splashText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    static boolean selectAppDatabase() {
        GeneralPrefs generalPrefs = PreferencesRegistry.getCorePrefs();
        if (generalPrefs.getAppId() == -999) {
            return false;
        }

        try {
            // select an already downloaded database
            AppConfiguration.TABLE.getByAppId(generalPrefs.getAppId());
            return true;
        } catch (SQLiteException e) {
            // if error, then not found, so return false
            return false;
        }
    }
}
