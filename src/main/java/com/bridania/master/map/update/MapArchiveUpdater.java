/*
 * Background task that installs a newer tiled map. runUpdate reads the per-app mapupdate.json and
 * picks the entry keyed by the configuration's festType. If that entry's MapVersionNumber beats
 * the current version, downloadTiles fetches each zip named in MapTileURLs and unpacks it into a
 * versioned folder. The new bounds, zoom, KML URLs, path and version are then saved on the given
 * configuration and on every stored configuration sharing its folderName and festType. onProgress
 * is called from the worker thread, and onUpdateFinished is called on completion whatever the
 * result.
 */
package com.bridania.master.map.update;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapArchiveUpdater extends AsyncTask<Object, Integer, Boolean> {
    private static final String TAG = MapArchiveUpdater.class.getSimpleName();

    private MapUpdateListener   listener;
    private MapConfiguration    config;

    @Override
    protected Boolean doInBackground(Object... params) {
        return runUpdate();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Called for success and failure alike; the Boolean result is not passed on.
        if (listener != null) listener.onUpdateFinished();
    }

    public MapArchiveUpdater(MapUpdateListener listener, MapConfiguration config) {
        super();
        this.listener = listener;
        this.config = config;
    }

    private Boolean runUpdate() {
        String versionJson = DateFormatter.downloadString("http://cdn.mapdata.example/festapp/" + PreferencesRegistry.getCorePrefs().getAppId() + "/mapupdate.json");

        // A null or empty download, a missing entry, or any exception during parsing or extraction
        // gives false; otherwise the result is true, including when no newer version exists.
        if ((versionJson == null) || "".equalsIgnoreCase(versionJson)) return false;

        try {
            JSONObject json = new JSONObject(versionJson);
            JSONObject mapObjHolder = json.optJSONObject(config.festType);

            if (mapObjHolder == null) {
                return false;
            }

            if (mapObjHolder != null) {
                int newVersion = mapObjHolder.getInt("MapVersionNumber");

                // Nothing changes unless the server version is strictly greater, e.g. 5 over a
                // current 4.
                if (newVersion > config.getVersion()) {
                    JSONObject mapTileUrls = mapObjHolder.getJSONObject("MapTileURLs");

                    // Tiles are extracted before the configuration block is read, so a malformed
                    // MapConfiguration leaves files on disk but the configuration untouched.
                    String output = downloadTiles(mapTileUrls.keys(), mapTileUrls, newVersion);

                    JSONObject mapConfig = mapObjHolder.getJSONObject("MapConfiguration");
                    double swLat = mapConfig.getDouble("SWLat");
                    double swLon = mapConfig.getDouble("SWLon");
                    double neLat = mapConfig.getDouble("NELat");
                    double neLon = mapConfig.getDouble("NELon");
                    // kmlURLs is optional; when it is absent or JSON null, the previous KML value
                    // is left as it is.
                    if (!mapConfig.isNull("kmlURLs")) {
                        JSONArray kmlUrls = mapConfig.getJSONArray("kmlURLs");
                        config.updateKmlUrls = kmlUrls.toString();
                    }
                    config.updateZoom = mapConfig.getLong("InitialZoom");
                    config.setUpdateBounds(swLat, swLon, neLat, neLon);
                    config.updatePath = output;
                    config.updateVersion = newVersion;
                    // The given configuration is saved first; the loop below then copies the same
                    // values to the matching stored configurations.
                    config.saveUpdate();

                    // Matching uses folderName and festType, so every stored configuration showing
                    // the same map gets the update.
                    for (MapConfiguration configuration : MapConfiguration.store.loadAllForApp()) {
                        if ((configuration.folderName.equals(config.folderName)) && (configuration.festType.equals(config.festType))) {
                            configuration.updateZoom = mapConfig.getLong("InitialZoom");
                            configuration.setUpdateBounds(swLat, swLon, neLat, neLon);
                            configuration.updateKmlUrls = config.getKmlUrls();
                            configuration.updatePath = output;
                            configuration.updateVersion = newVersion;
                            configuration.saveUpdate();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error running update:", e);
            return false;
        }

        return true;
    }

    private String downloadTiles(Iterator<String> keySetIterator, JSONObject mapTileUrls, int mapVersion) throws IOException, JSONException {
        // The folder is files dir + data directory path + separator + groupId + separator +
        // folderName + "_v" + version, e.g. groupId 3, folderName park and version 6 end in
        // .../3/park_v6.
        String baseDir = AppContextHolder.context.getFilesDir().getAbsolutePath();
        StringBuilder filename = new StringBuilder().append(config.groupId);
        filename.append(File.separator);
        filename.append(config.folderName);
        filename.append("_v");
        filename.insert(0, Environment.getDataDirectory().getAbsolutePath() + File.separator);

        String output = baseDir + filename.toString() + mapVersion;

        // Keys are copied into a list first so the total count is known for the percentages.
        List<String> tileKeysList = new ArrayList<String>();
        while (keySetIterator.hasNext()) {
            tileKeysList.add(keySetIterator.next());
        }

        if (listener != null) listener.onProgress(0);
        for (int i = 0; i < tileKeysList.size(); i++) {
            // The percent is taken before each tile, so with 4 tiles the listener sees 0 (from the
            // call above), then 0, 25, 50 and 75, and never 100.
            int percent = (int) ((float) i / (float)tileKeysList.size() * 100);
            String tag = TAG + "percent";
            if (listener != null) listener.onProgress(percent);

            String tileKey = tileKeysList.get(i);
            String tileUrl = mapTileUrls.getString(tileKey);
            URL url = new URL(tileUrl);
            String tag1 = "URL(" + tileKey + "): " + url.toString();

            InputStream input = null;
            try {
                input = url.openStream();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "File not on server!...", e);
                continue;
            }

            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(input));
            try {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                String zipEntryName = zipEntry.getName();
                StringBuilder entryOutput = new StringBuilder(output);
                entryOutput.append(File.separator);
                entryOutput.append(zipEntryName);
                // Entries whose path contains MACOSX are skipped.
                if (entryOutput.toString().contains("MACOSX")) {
                    zipInputStream.closeEntry();
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }

                String tag2 = "Extracting: " + zipEntry.getName() + "...";

                // Canonical paths resolve any .. segments before the prefix check below.
                File entryFile = new File(entryOutput.toString());
                // skip entries that would land outside the map folder
                if (!entryFile.getCanonicalPath().startsWith(new File(output).getCanonicalPath() + File.separator)) {
                    zipInputStream.closeEntry();
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }
                // An existing file is replaced rather than appended to.
                if (entryFile.exists()) entryFile.delete();

                // Directory entries only create folders; file entries are copied in 2048-byte
                // chunks.
                if (!zipEntry.isDirectory()) {
                    FileOutputStream e = new FileOutputStream(entryFile);
                    BufferedOutputStream bufferOutputStream = new BufferedOutputStream(e, 2048);
                    try {

                    byte[] buffer = new byte[2048];
                    int numBytesRead;
                    while ((numBytesRead = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        bufferOutputStream.write(buffer, 0, numBytesRead);
                    }
                    bufferOutputStream.flush();
                    } finally {
                    bufferOutputStream.close();
                    }
                } else {
                    entryFile.mkdirs();
                }

                zipInputStream.closeEntry();
                zipEntry = zipInputStream.getNextEntry();
            }

            } finally {
            zipInputStream.close();
            }
        }

        // Returns the folder path even if some tiles were skipped.
        return output;
    }
}
