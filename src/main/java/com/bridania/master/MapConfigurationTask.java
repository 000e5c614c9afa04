/*
 * Imports the bundled map configuration into the global database on a background thread, then
 * notifies the supplied callback on the main thread.
 */
package com.bridania.master;

import android.os.AsyncTask;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelManager;

final class MapConfigurationTask extends AsyncTask<Void, Void, Void> {

    final SplashPromoterActivity activity;
    private MapConfigurationCallback callback;

    /**
     * The byte argument is ignored. It only distinguishes this package-visible constructor from
     * the private one.
     */
    MapConfigurationTask(SplashPromoterActivity activity, MapConfigurationCallback callback, byte unused) {
        this(activity, callback);
    }

    private MapConfigurationTask(SplashPromoterActivity activity, MapConfigurationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        ModelManager.getInstance().importData(activity.getResources().openRawResource(RawResources.map_configuration), DatabaseProvider.getGlobalDatabase(), true);
        return null;
    }

    @Override
    protected final void onPostExecute(Void v) {
        // A null callback is only detected after the import has already run, and the exception is
        // thrown on the main thread.
        if (callback != null) {
            callback.onComplete();
        } else {
            throw new IllegalStateException("A valid instance of MapConfigurationTaskCallback must exist for MapConfigurationTask");
        }
    }
}
