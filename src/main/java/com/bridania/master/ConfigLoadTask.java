/*
 * Loads configuration into the global database off the main thread, then chooses the next screen.
 * doInBackground imports two bundled raw configurations, followed by a package fetched from the
 * server. onPostExecute then runs on the main thread and launches either onboarding or the splash
 * activity, depending on the stored app id.
 */
package com.bridania.master;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;

final class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

    final SplashPromoterActivity activity;

    private ConfigLoadTask(SplashPromoterActivity parent) {
        this.activity = parent;
    }

    /**
     * Package-visible entry point. The byte argument is ignored and only selects this overload
     * over the private constructor.
     */
    ConfigLoadTask(SplashPromoterActivity parent, byte unused) {
        this(parent);
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return loadConfigurations();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        GeneralPrefs prefs = PreferencesRegistry.getCorePrefs();

        // -999 marks that no app is selected. It is stored when no app database can be selected,
        // which sends the user to onboarding below.
        if (!SplashPromoterActivity.selectAppDatabase()) {
            prefs.setAppId(-999);
        }

        if (prefs.getAppId() == -999) {
            this.activity.launch(ActivityLauncher.getOnboardingActivityClass(activity.getApplicationContext()));
        } else {
            this.activity.launch(ActivityLauncher.getSplashActivityClass());
        }
    }

    private Void loadConfigurations() {

        ModelManager.getInstance().importData(activity.getResources().openRawResource(RawResources.application_configuration), DatabaseProvider.getGlobalDatabase(), true);

        ModelManager.getInstance().importData(activity.getResources().openRawResource(RawResources.map_configuration),   DatabaseProvider.getGlobalDatabase(),  true);

        // For a server URL S this yields S + "/api/Fest.svc/packages/" + the GP_APP_ID integer.
        String packageUrl = PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Fest.svc/packages/" + PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_ID);

        try {
            InputStream stream = DateFormatter.openStream(DateFormatter.toUrl(packageUrl));

            ModelManager.getInstance().importData(stream, DatabaseProvider.getGlobalDatabase(), true);
        } catch (Exception e) {
            // A failed download or import is only logged. The task still returns normally, and
            // onPostExecute still launches the next screen using the bundled configuration.
            Log.e(SplashPromoterActivity.tag, "Error retrieving master package!", e);
        }

        return null;
    }
}
