/*
 * Holds one stored map configuration: a default set of bounds, zoom, KML URLs and folder, plus an
 * optional update set that overrides them. The zoom, KML, path and center accessors pick the
 * update values whenever updatePath is non-empty, while getVersion looks only at updateVersion.
 * Instances travel between components as Parcelables; writeToParcel and the private Parcel
 * constructor must keep the same field order, and MapConfigurationCreator reaches that constructor
 * through a package-private overload. saveUpdate and loadUpdate move the update fields through the
 * shared static store, keyed by groupId, serverId and modelId, and clearUpdates resets them for
 * every configuration of the app.
 */
package com.bridania.master.map;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.StringRes;
import com.bridania.master.database.Database;
import com.bridania.master.modelcore.Model;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.Language;
import com.bridania.master.util.LanguageUtils;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;

public class MapConfiguration extends Model implements Parcelable {

    static final String TAG = MapConfiguration.class.getSimpleName();

    /**
     * Shared by all instances; the update save, load and clear methods and the tab setup all go
     * through it.
     */
    public static final MapConfigurationModel store = new MapConfigurationModel();

    int modelId;

    public int groupId;

    long defaultVersion;

    String name;

    String nameEs;

    String nameDe;

    String nameFr;

    String nameZh;

    String namePt;

    /**
     * Also read as a MapConfigurationType id when map tabs are built, and part of the key used to
     * save and load updates.
     */
    public long serverId;

    /**
     * Last path component of the default map path, and the name of the cache folder that
     * clearUpdates removes.
     */
    public String folderName;

    /**
     * Southwest and northeast corners of the default bounds; getCenter averages them when no
     * update is present.
     */
    public double swLat;

    public double swLon;

    public double neLat;

    public double neLon;

    long downloadSize;

    long defaultZoom;

    String defaultKmlUrls;

    long cachedAt;

    long lastSync;

    public String festType;

    public boolean enabled;

    public boolean greyOutUnscheduledStages;

    // Update-related
    public long updateVersion;

    /**
     * A non-null, non-empty value is what marks an update as present for every update-aware
     * accessor.
     */
    public String updatePath;

    public long updateZoom;

    public double updateSwLat;

    public double updateSwLon;

    public double updateNeLat;

    public double updateNeLon;

    public String updateKmlUrls;

    public long categoryId;

    public long stageCategoryId;

    /**
     * Returned by getKeyPrefix; parcelled, but neither saveUpdate nor loadUpdate touches it.
     */
    public String updateMessage;


    /**
     * The byte argument is ignored; it only gives the creator a package-visible signature distinct
     * from the private Parcel constructor.
     */
    MapConfiguration(Parcel in, byte unused) {
        this(in);
    }

    public MapConfiguration() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * without the other shifts every later read onto the wrong value.
     */
    private MapConfiguration(Parcel in) {
        modelId = in.readInt();
        groupId = in.readInt();
        name = in.readString();
        nameEs = in.readString();
        nameDe = in.readString();
        nameFr = in.readString();
        nameZh = in.readString();
        namePt = in.readString();
        serverId = in.readLong();
        folderName = in.readString();
        festType = in.readString();
        downloadSize = in.readLong();
        // Booleans travel as ints: any non-zero value reads back as true.
        enabled = in.readInt() == 0 ? false : true;
        greyOutUnscheduledStages = in.readInt() == 0 ? false : true;
        swLat = in.readDouble();
        swLon = in.readDouble();
        neLat = in.readDouble();
        neLon = in.readDouble();

        defaultVersion = in.readLong();
        defaultZoom = in.readLong();
        cachedAt = in.readLong();
        lastSync = in.readLong();

        updateVersion = in.readLong();
        updateZoom = in.readLong();
        updatePath = in.readString();
        updateSwLat = in.readDouble();
        updateSwLon = in.readDouble();
        updateNeLat = in.readDouble();
        updateNeLon = in.readDouble();
        updateKmlUrls = in.readString();
        categoryId = in.readLong();
        stageCategoryId = in.readLong();
        updateMessage = in.readString();

        defaultKmlUrls = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modelId);
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(nameEs);
        dest.writeString(nameDe);
        dest.writeString(nameFr);
        dest.writeString(nameZh);
        dest.writeString(namePt);

        dest.writeLong(serverId);
        dest.writeString(folderName);
        dest.writeString(festType);
        dest.writeLong(downloadSize);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(greyOutUnscheduledStages ? 1 : 0);

        dest.writeDouble(swLat);
        dest.writeDouble(swLon);
        dest.writeDouble(neLat);
        dest.writeDouble(neLon);

        dest.writeLong(defaultVersion);
        dest.writeLong(defaultZoom);
        dest.writeLong(cachedAt);
        dest.writeLong(lastSync);

        dest.writeLong(updateVersion);
        dest.writeLong(updateZoom);
        dest.writeString(updatePath);
        dest.writeDouble(updateSwLat);
        dest.writeDouble(updateSwLon);
        dest.writeDouble(updateNeLat);
        dest.writeDouble(updateNeLon);
        dest.writeString(updateKmlUrls);
        dest.writeLong(categoryId);
        dest.writeLong(stageCategoryId);
        dest.writeString(updateMessage);
        dest.writeString(defaultKmlUrls);
    }

    public static final Parcelable.Creator<MapConfiguration> CREATOR = new MapConfigurationCreator();

    /**
     * Returns a localized name only when the app language is Spanish, German, French, Chinese or
     * Portuguese and the user preferences report a localized package; any other combination
     * returns the base name.
     */
    public final String getName() {
        if (LanguageUtils.getLanguage() == Language.SPANISH && PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            return nameEs;
        } else if (LanguageUtils.getLanguage() == Language.GERMAN && PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            return nameDe;
        } else if (LanguageUtils.getLanguage() == Language.FRENCH && PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            return nameFr;
        } else if (LanguageUtils.getLanguage() == Language.CHINESE && PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            String dbString = nameZh;
            // An empty Chinese name falls back to a string resource: the friend-tutorial string
            // when the base name contains "Friend", otherwise the generic map title.
            if (dbString.length() == 0) {
                if (name.contains("Friend"))
                    return PreferencesRegistry.getUserPrefs().getStringRes(StringRes.map_tutorial_your_friend);
                else
                    return PreferencesRegistry.getUserPrefs().getStringRes(StringRes.map_title);
            } else
                return nameZh;
        } else if (LanguageUtils.getLanguage() == Language.PORTUGUESE && PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            return namePt;
        } else {
            return name;
        }
    }

    public final long getZoom() {
        // Update zoom wins whenever an update path exists, even if updateZoom is 0.
        return hasUpdate() ? updateZoom : defaultZoom;
    }

    public final long getVersion() {
        // Chosen by updateVersion alone, not hasUpdate; clearUpdates copies defaultVersion into
        // it, so after a clear both branches give the default.
        return updateVersion == 0 ? defaultVersion : updateVersion;
    }

    public final String getKeyPrefix() {
        return updateMessage;
    }

    public final String getKmlUrls() {
        return hasUpdate() ? updateKmlUrls : defaultKmlUrls;
    }

    @Override
    public final long getId() {
        return modelId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.MAP_CONFIGURATION;
    }

    /**
     * Without an update, builds maps/<groupId>/<folderName>: group 7 and folder "main" give
     * "maps/7/main" where the separator is '/'.
     */
    public final String getMapPath() {
        if (hasUpdate())
            return updatePath;
        return "maps" + File.separator + groupId + File.separator + folderName;
    }

    public final boolean hasUpdate() {
        // Both null and "" count as no update.
        return updatePath != null && !"".equalsIgnoreCase(updatePath);
    }

    public final LatLng getCenter() {
        // Plain midpoint of the corners: southwest (10, 20) and northeast (12, 24) give a center
        // of (11, 22).
        return hasUpdate()
               ? new LatLng((updateSwLat + updateNeLat) / 2, (updateSwLon + updateNeLon) / 2)
               : new LatLng((swLat + neLat) / 2, (swLon + neLon) / 2);
    }

    public final String getGroundOverlayPath() {
        new StringBuilder().append(getMapPath()).append(File.separator).append("ground_overlay").append(File.separator).append("ground_overlay.png");
        // Appends ground_overlay/ground_overlay.png to whichever map path is current, so an update
        // redirects the overlay too.
        return getMapPath() + File.separator + "ground_overlay" + File.separator + "ground_overlay.png";
    }

    /**
     * Changes only the in-memory fields; saveUpdate has to run for the bounds to reach the
     * database.
     */
    public final void setUpdateBounds(double swLatitude, double swLongitude, double neLatitude, double neLongitude) {
        updateSwLat = swLatitude;
        updateSwLon = swLongitude;
        updateNeLat = neLatitude;
        updateNeLon = neLongitude;
    }

    /**
     * Persist values for update-related fields to the db
     */
    public final void saveUpdate() {
        // Coordinates are stored as strings, e.g. 51.5 becomes "51.5"; version, path, KML and zoom
        // keep their own types.
        ContentValues values = new ContentValues();
        values.put("UpdateVersionNumber", updateVersion);
        values.put("UpdatePath", updatePath);
        values.put("Update_SWLat", String.valueOf(updateSwLat));
        values.put("Update_SWLon", String.valueOf(updateSwLon));
        values.put("Update_NELat", String.valueOf(updateNeLat));
        values.put("Update_NELon", String.valueOf(updateNeLon));
        values.put("Update_kmlURLs", updateKmlUrls);
        values.put("UpdateZoom", updateZoom);
        // Targets the row by group, server id and model id, so those three must be set before
        // saving.
        store.update(groupId, serverId, modelId, values);
    }

    /**
     * Populate update-related fields from the db
     */
    public final void loadUpdate() {
        // Copies the eight persisted update fields from the stored row; updateMessage and the
        // category ids stay as they were.
        MapConfiguration cfg = store.findByAppTypeAndId(groupId, serverId, modelId);
        this.updateVersion = cfg.updateVersion;
        this.updatePath = cfg.updatePath;
        this.updateZoom = cfg.updateZoom;
        this.updateSwLat = cfg.updateSwLat;
        this.updateSwLon = cfg.updateSwLon;
        this.updateNeLat = cfg.updateNeLat;
        this.updateNeLon = cfg.updateNeLon;
        this.updateKmlUrls = cfg.updateKmlUrls;
    }

    /**
     * Clears all update-related columns for every MapConfiguration in the db
     * and deletes each map's cached folder
     */
    public static void clearUpdates(Context context) {
        // Runs over every configuration of the app, writing each reset row back one at a time.
        for (MapConfiguration config : store.loadAllForApp()) {
            // The version falls back to the default rather than to zero, so getVersion keeps
            // reporting the default version.
            config.updateVersion = config.defaultVersion;
            // An empty path makes hasUpdate false, so the accessors revert to the default path,
            // zoom, bounds and KML.
            config.updatePath = "";
            config.updateZoom = 0L;
            config.updateSwLat = 0d;
            config.updateSwLon = 0d;
            config.updateNeLat = 0d;
            config.updateNeLon = 0d;
            config.updateKmlUrls = "";
            config.saveUpdate();

            try {
                // The folder sits under the app cache directory, named by folderName; any
                // exception is printed and the loop moves on to the next configuration.
                File folder = new File(context.getCacheDir() + "/" + config.folderName);
                if (folder.exists()) {
                    folder.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dropTable(Database db) {
        // A null where clause deletes every row of the MapConfiguration table.
        db.delete("MapConfiguration", (String)null);
    }
}
