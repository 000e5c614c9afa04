/*
 * Reads and writes rows of the MapConfiguration SQLite table as MapConfiguration objects. The
 * constructor registers a reader per column, getCreateTableSql builds the same columns, and
 * readConfiguration copies one cursor row into a new MapConfiguration. The query methods all go
 * through DatabaseProvider.getGlobalDatabase(), convert each row with readConfiguration and close
 * the cursor in a finally block. The public query and update methods are synchronized on this
 * instance, so they never overlap with each other on the same object.
 */
package com.bridania.master.map;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonArrayFieldReader;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class MapConfigurationModel extends ModelCursorFactory {

    @Override
    public Model fromCursor(Cursor cursor) {
        return readConfiguration(cursor);
    }

    /**
     * Each addColumn pairs a table column name with a reader of a given kind; the same names
     * appear in getCreateTableSql and readConfiguration, so adding or renaming a column means
     * changing all three.
     */
    protected MapConfigurationModel() {
        addColumn("Id", new LongColumn("Id"));
        addColumn("AppId", new LongColumn("AppId"));
        addColumn("DisplayName", new JsonStringFieldReader("DisplayName"));
        addColumn("DisplayNameES", new JsonStringFieldReader("DisplayNameES"));
        addColumn("DisplayNameDE", new JsonStringFieldReader("DisplayNameDE"));
        addColumn("DisplayNameFR", new JsonStringFieldReader("DisplayNameFR"));
        addColumn("DisplayNameZH", new JsonStringFieldReader("DisplayNameZH"));
        addColumn("DisplayNamePT", new JsonStringFieldReader("DisplayNamePT"));
        addColumn("TypeKey", new LongColumn("TypeKey"));
        addColumn("LocalKey", new JsonStringFieldReader("LocalKey"));
        addColumn("UpdateKey", new JsonStringFieldReader("UpdateKey"));
        addColumn("SortOrder", new LongColumn("SortOrder"));
        addColumn("PinGroupingEnabled", new BooleanColumn("PinGroupingEnabled"));
        addColumn("ShowStageScheduled", new BooleanColumn("ShowStageScheduled"));
        addColumn("SWLat", new DoubleColumn("SWLat"));
        addColumn("SWLon", new DoubleColumn("SWLon"));
        addColumn("NELat", new DoubleColumn("NELat"));
        addColumn("NELon", new DoubleColumn("NELon"));
        addColumn("VersionNumber", new LongColumn("VersionNumber"));
        addColumn("InitialZoom", new JsonStringFieldReader("InitialZoom"));
        addColumn("MinZoom", new JsonStringFieldReader("MinZoom"));
        addColumn("MaxZoom", new JsonStringFieldReader("MaxZoom"));
        addColumn("UpdateVersionNumber", new LongColumn("UpdateVersionNumber"));
        addColumn("UpdateZoom", new LongColumn("UpdateZoom"));
        addColumn("UpdatePath", new LongColumn("UpdatePath"));
        addColumn("Update_SWLat", new DoubleColumn("Update_SWLat"));
        addColumn("Update_SWLon", new DoubleColumn("Update_SWLon"));
        addColumn("Update_NELat", new DoubleColumn("Update_NELat"));
        addColumn("Update_NELon", new DoubleColumn("Update_NELon"));
        addColumn("Update_kmlURLs", new JsonArrayFieldReader("Update_kmlURLs"));
        addColumn("MapPinCategoryId", new LongColumn("MapPinCategoryId"));
        addColumn("EventTypeId", new LongColumn("EventTypeId"));
        addColumn("SaveKey", new JsonStringFieldReader("SaveKey"));
        addColumn("kmlURLs", new JsonArrayFieldReader("kmlURLs"));
    }

    // Model Overrides

    @Override
    public String getPrimaryKey() {
        // "Id" is also declared INTEGER PRIMARY KEY in getCreateTableSql, so it is unique per row.
        return "Id";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.MAP_CONFIGURATION;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapConfiguration");
    }

    @Override
    public String getCreateTableSql() {
        // With IF NOT EXISTS, running this on a device that already has the table leaves the old
        // table as it is, so a column added here is not added to an existing table.
        StringBuilder b = new StringBuilder();

        b.append("CREATE TABLE IF NOT EXISTS ");
        b.append("MapConfiguration");

        b.append("(");

        b.append("Id INTEGER PRIMARY KEY,");
        b.append("AppId INTEGER,");
        b.append("TypeKey INTEGER,");
        b.append("DisplayName TEXT,");
        b.append("DisplayNameES TEXT,");
        b.append("DisplayNameDE TEXT,");
        b.append("DisplayNameFR TEXT,");
        b.append("DisplayNameZH TEXT,");
        b.append("DisplayNamePT TEXT,");
        b.append("LocalKey TEXT,");
        b.append("UpdateKey TEXT,");
        b.append("SortOrder INTEGER,");
        b.append("PinGroupingEnabled INTEGER,");
        b.append("ShowStageScheduled INTEGER,");
        b.append("SWLat TEXT,");
        b.append("SWLon TEXT,");
        b.append("NELat TEXT,");
        b.append("NELon TEXT,");
        b.append("VersionNumber INTEGER,");
        b.append("InitialZoom INTEGER,");
        b.append("MinZoom INTEGER,");
        b.append("MaxZoom INTEGER,");
        b.append("UpdateVersionNumber INTEGER,");
        b.append("UpdateZoom INTEGER,");
        b.append("UpdatePath TEXT,");
        b.append("Update_SWLat TEXT,");
        b.append("Update_SWLon TEXT,");
        b.append("Update_NELat TEXT,");
        b.append("Update_NELon TEXT,");
        b.append("Update_kmlURLs TEXT,");
        b.append("MapPinCategoryId INTEGER,");
        b.append("EventTypeId INTEGER,");
        b.append("SaveKey TEXT,");
        // The last column has no trailing comma, since the closing parenthesis follows directly; a
        // comma here would make the statement invalid SQL.
        b.append("kmlURLs TEXT");

        b.append(")"); // ")" at end of table definition

        return b.toString();
    }

    @Override
    public String getTableName() {
        return "MapConfiguration";
    }

    /**
     * Reads the row the cursor currently points at; the caller must have moved the cursor onto a
     * row first. Column-to-field pairs are taken as written here, not from the names.
     */
    private static MapConfiguration readConfiguration(Cursor cursor) {
        MapConfiguration config = new MapConfiguration();

        config.modelId = getInt(cursor, "Id");
        config.groupId = getInt(cursor, "AppId");
        config.name = getString(cursor, "DisplayName");
        config.serverId = getInt(cursor, "TypeKey");
        config.folderName = getString(cursor, "LocalKey");
        config.festType = getString(cursor, "UpdateKey");
        config.downloadSize = getInt(cursor, "SortOrder");
        config.enabled = getBoolean(cursor, "PinGroupingEnabled");
        String lat = getString(cursor, "SWLat");
        // Coordinates are stored as text; a null column becomes "0", so a missing SWLat gives
        // swLat 0.0, while a non-numeric string would make Double.valueOf throw
        // NumberFormatException.
        lat = lat == null ? "0" : lat;
        config.swLat = Double.valueOf(lat);
        String lon = getString(cursor, "SWLon");
        lon = lon == null ? "0" : lon;
        config.swLon = Double.valueOf(lon);
        String lat2 = getString(cursor, "NELat");
        lat2 = lat2 == null ? "0" : lat2;
        config.neLat = Double.valueOf(lat2);
        String lon2 = getString(cursor, "NELon");
        lon2 = lon2 == null ? "0" : lon2;
        config.neLon = Double.valueOf(lon2);
        config.defaultVersion = getInt(cursor, "VersionNumber");
        config.defaultZoom = getInt(cursor, "InitialZoom");
        config.cachedAt = getInt(cursor, "MinZoom");
        config.lastSync = getInt(cursor, "MaxZoom");
        config.updateVersion = getInt(cursor, "UpdateVersionNumber");
        config.updateZoom = getInt(cursor, "UpdateZoom");
        config.updatePath = getString(cursor, "UpdatePath");
        lat = getString(cursor, "Update_SWLat");
        lat = lat == null ? "0" : lat;
        config.updateSwLat = Double.valueOf(lat);
        lon = getString(cursor, "Update_SWLon");
        lon = lon == null ? "0" : lon;
        config.updateSwLon = Double.valueOf(lon);
        lat = getString(cursor, "Update_NELat");
        lat = lat == null ? "0" : lat;
        config.updateNeLat = Double.valueOf(lat);
        lon = getString(cursor, "Update_NELon");
        lon = lon == null ? "0" : lon;
        config.updateNeLon = Double.valueOf(lon);
        config.updateKmlUrls = getString(cursor, "Update_kmlURLs");
        // Any exception in this block is printed and swallowed, so the config is still returned:
        // fields assigned before the failing read keep their values and the rest stay as
        // MapConfiguration's constructor left them.
        try {
           config.greyOutUnscheduledStages = getBoolean(cursor, "ShowStageScheduled");
           config.categoryId = getInt(cursor, "MapPinCategoryId");
           config.stageCategoryId = getInt(cursor, "EventTypeId");
           config.updateMessage = getString(cursor, "SaveKey");
           config.nameEs = getString(cursor, "DisplayNameES");
           config.nameDe = getString(cursor, "DisplayNameDE");
           config.nameFr = getString(cursor, "DisplayNameFR");
           config.nameZh = getString(cursor, "DisplayNameZH");
           config.namePt = getString(cursor, "DisplayNamePT");
           config.defaultKmlUrls = getString(cursor, "kmlURLs");
        } catch (Exception e) {
           e.printStackTrace();
        }

        return config;
    }

    /**
     * Return all MapConfigurations for the current app, ordered by sort order
     * @return list of MapConfigurations
     */
    public synchronized List<MapConfiguration> loadAllForApp() {
        List<MapConfiguration> list = new ArrayList<MapConfiguration>();
        // Filters on the app id from the core preferences, so the result changes when that id
        // changes, and rows come back sorted by SortOrder ascending.
        Cursor c = DatabaseProvider.getGlobalDatabase().query(
                "MapConfiguration",
                null,
                "AppId=?",
                new String[]{Long.toString(PreferencesRegistry.getCorePrefs().getAppId())},
                "SortOrder ASC");
        try {
            while (c.moveToNext()) {
                MapConfiguration config = readConfiguration(c);
                // Only keep configurations whose type ranks up to ProCategory
                if (MapConfigurationType.fromId(config.serverId).id <= MapConfigurationType.ProCategory.id) {
                    list.add(config);
                }
            }
        } finally {
            // Closing in finally frees the cursor even if readConfiguration throws for some row.
            c.close();
        }
        return list;
    }

    /**
     * @param appId app id
     * @param typeId type key
     * @return map configuration, or null if none matches
     */
    public synchronized MapConfiguration findByAppAndType(long appId, long typeId) {
        // Only the first row returned is used; if several rows share this app id and type key, the
        // others are ignored.
        Cursor c = DatabaseProvider.getGlobalDatabase().query(
                "MapConfiguration",
                null,
                "AppId=? AND TypeKey=?",
                new String[]{Long.toString(appId), Long.toString(typeId)},
                null);
        try {
            // Returning inside try still runs the finally block, so the cursor is closed before
            // the config is handed back.
            if (c.moveToFirst()) {
                return readConfiguration(c);
            }
        } finally {
            c.close();
        }
        return null;
    }

    /**
     *
     * @param appId app id
     * @param typeKey type key
     * @param mapConfigurationId map configuration id
     * @return map configuration, or null if none matches
     */
    public synchronized MapConfiguration findByAppTypeAndId(long appId, long typeKey, long mapConfigurationId) {
        // Matching on Id as well as app and type narrows the lookup to a single row, since Id is
        // the primary key; null means no row has all three values.
        Cursor c = DatabaseProvider.getGlobalDatabase().query("MapConfiguration",
                null,
                "AppId=? AND TypeKey=? AND Id=?",
                new String[]{Long.toString(appId), Long.toString(typeKey), Long.toString(mapConfigurationId)},
                null);
        try {
            if(c.moveToFirst()) {
                return readConfiguration(c);
            }
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Return MapConfiguration given the app id and map configuration id.
     * @param appId app id
     * @param tileSetId tile set id
     * @return map configuration, or null if none matches
     */
    public synchronized MapConfiguration findByAppAndId(long appId, long tileSetId) {
        // Same lookup as findByAppTypeAndId without the type key; the tileSetId argument is
        // compared against the Id column.
        Cursor c = DatabaseProvider.getGlobalDatabase().query("MapConfiguration",
                null,
                "AppId=? AND Id=?",
                new String[]{Long.toString(appId), Long.toString(tileSetId)},
                null);
        try {
            if (c.moveToFirst()) {
                return readConfiguration(c);
            }
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Updates the row matching the app id, type key and map configuration id
     *
     * @param appId app id
     * @param typeKey type key
     * @param mapConfigurationId map configuration id
     * @param values what we want to update
     */
    public synchronized void update(long appId, long typeKey, long mapConfigurationId, ContentValues values){
        // Only rows matching all three values change, and only the columns whose names are keys in
        // values; no row is inserted when none matches, and the affected-row count is not
        // returned.
        DatabaseProvider.getGlobalDatabase().update("MapConfiguration",
                values,
                "AppId=? AND TypeKey=? AND Id=?",
                new String[]{Long.toString(appId), Long.toString(typeKey), Long.toString(mapConfigurationId)});
    }
}
