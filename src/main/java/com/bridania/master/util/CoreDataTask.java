/*
 * Background task that loads the core data package and then notifies CoreDataLoader's static
 * callback. With the bundled-package preference set, it tries a download when online, falls back
 * to the copy in the app's assets, imports whatever stream it got into the app database and
 * notifies at once. Otherwise it downloads and hands the stream to StreamDownloadTask, whose
 * completion callback does the notifying. Either path may also start a UserDataSyncTask.
 */
package com.bridania.master.util;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

import java.io.IOException;
import java.io.InputStream;

final class CoreDataTask extends AsyncTask {
    private String downloadUrl;
    final CoreDataLoader loader;

    public CoreDataTask(CoreDataLoader coreDataLoader) {
        this.loader = coreDataLoader;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs this on the main thread before the background work starts, so the
        // preference hears that loading began before any import.
        PreferencesRegistry.getUserPrefs().onCoreDataLoadStarted();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadCoreData();
    }

    private Void loadCoreData() {
        InputStream inputStream;
        ModelManager modelManager = ModelManager.getInstance();
        this.downloadUrl = DateFormatter.getCoreDataUrl();
        if (PreferencesRegistry.getUserPrefs().useBundledPackage()) {
            String loadTag = CoreDataLoader.TAG;
            if (DateFormatter.isOnline(AppContextHolder.context)) {
                inputStream = null;
                try {
                    inputStream = DateFormatter.getInputStream(DateFormatter.openConnection(this.downloadUrl));
                    String downloadTag = CoreDataLoader.TAG;
                } catch (IOException e) {
                    Log.e(CoreDataLoader.TAG, "Failed to download core data.", e);
                    e.printStackTrace();
                }
                // Queued whenever the device is online, even when the download above failed.
                DateFormatter.executeTask(new UserDataSyncTask(), new Object[0]);
            } else {
                inputStream = null;
            }
            // Fall back to the package bundled in the assets
            if (inputStream == null) {
                // With File.separator "/" and app id 7, the asset opened is "pkgs/7/package.json".
                try {
                    String assetTag = CoreDataLoader.TAG;
                    AssetManager assets = AppContextHolder.context.getAssets();
                    String packageDir = CoreDataLoader.PACKAGE_DIR_PATH;
                    if (LanguageUtils.getLanguage() == Language.SPANISH && PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
                        packageDir = packageDir + "-spa";
                        String spanishTag = CoreDataLoader.TAG;
                    }
                    inputStream = assets.open(packageDir + PreferencesRegistry.getCorePrefs().getAppId() + CoreDataLoader.PACKAGE_JSON_SUFFIX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With neither a download nor an asset stream nothing is imported, but onLoaded below
            // still fires.
            if (inputStream != null) {
                modelManager.importData(inputStream, DatabaseProvider.getAppDatabase(), false);
            }
            // Called on the background thread, not the main thread.
            CoreDataLoader.callback.onLoaded();
        } else {
            try {
                InputStream stream = DateFormatter.getInputStream(DateFormatter.openConnection(DateFormatter.getCoreDataUrl()));
                // On this path the completion listener, not this task, calls onLoaded.
                DateFormatter.executeTask(new StreamDownloadTask(AppContextHolder.context, stream, new DownloadCompleteCallback(this)), new Object[0]);
            } catch (IOException e) {
                Log.e(CoreDataLoader.TAG, "Failed to download core data.", e);
                // When the connection cannot be opened no download task starts, so the callback is
                // told here directly.
                CoreDataLoader.callback.onLoaded();
            }
        }
        return null;
    }
}
