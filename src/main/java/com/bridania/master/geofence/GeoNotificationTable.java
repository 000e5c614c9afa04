/*
 * Describes the GeoNotifications table and turns its rows into GeoNotification objects. The
 * constructor registers a reader for each of the ten stored columns, and getCreateTableSql
 * declares the same columns. fromCursor copies the columns into a new object and then resolves
 * coordinates, from the linked stage row or from the default geofences. getAll reads every row
 * that way and creates the table when the query fails. Both rely on GeofenceManager having an
 * instance, because coordinate resolution asks it whether geofencing is initialized.
 */
package com.bridania.master.geofence;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class GeoNotificationTable extends ModelCursorFactory {
    
    // GeoNotification table name
    protected static final String T_GEONOTIFICATIONS = "GeoNotifications";

    // GeoNotification table columns names
    protected static final String COL_GEONOTIFICATIONID = "GeoNotificationId";
    /**
     * Column names shared with GeoNotification.save and with the create statement below.
     */
    protected static final String COL_RADIUS = "Radius";
    protected static final String COL_MESSAGE = "Message";
    protected static final String COL_STARTDATE = "StartDate";
    protected static final String COL_ENDDATE = "EndDate";
    protected static final String COL_LINKTYPEID = "LinkingTypeId";
    protected static final String COL_LINKINGID = "LinkingId";
    protected static final String COL_MAXDISPLAYCOUNT = "MaxDisplayCount";
    protected static final String COL_DISPLAYCOUNT = "DisplayCount";
    protected static final String COL_DISPLAYONENTRY = "DisplayOnEntry";

    protected GeoNotificationTable() {

        // Each column is registered under its own name. Latitude and longitude are not columns, so
        // they never come from the cursor directly.
        addColumn(COL_GEONOTIFICATIONID, new LongColumn(COL_GEONOTIFICATIONID));
        addColumn(COL_RADIUS, new LongColumn(COL_RADIUS));
        addColumn(COL_MESSAGE, new JsonStringFieldReader(COL_MESSAGE));
        addColumn(COL_STARTDATE, new LongColumn(COL_STARTDATE));
        addColumn(COL_ENDDATE, new LongColumn(COL_ENDDATE));
        addColumn(COL_LINKTYPEID, new LongColumn(COL_LINKTYPEID));
        addColumn(COL_LINKINGID, new LongColumn(COL_LINKINGID));
        addColumn(COL_MAXDISPLAYCOUNT, new LongColumn(COL_MAXDISPLAYCOUNT));
        addColumn(COL_DISPLAYCOUNT, new LongColumn(COL_DISPLAYCOUNT));
        addColumn(COL_DISPLAYONENTRY, new BooleanColumn(COL_DISPLAYONENTRY));
    }

    @Override
    public final String getPrimaryKey() {
        return COL_GEONOTIFICATIONID;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.GEOFENCE;
    }

    @Override
    public final Collection<String> getTableNames() {
        return Arrays.asList(
                T_GEONOTIFICATIONS
        );
    }

    /**
     * GeoNotificationId is an INTEGER PRIMARY KEY, so the existence check in save finds at most
     * one row. "IF NOT EXISTS" lets getAll run this again without error.
     */
    @Override
    public final String getCreateTableSql() {
        return new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(T_GEONOTIFICATIONS)
                .append("(")
                .append(COL_GEONOTIFICATIONID + " INTEGER PRIMARY KEY,")
                .append(COL_RADIUS + " INTEGER,")
                .append(COL_MESSAGE + " TEXT,")
                .append(COL_STARTDATE + " INTEGER,")
                .append(COL_ENDDATE + " INTEGER,")
                .append(COL_LINKTYPEID + " INTEGER,")
                .append(COL_LINKINGID + " INTEGER,")
                .append(COL_MAXDISPLAYCOUNT + " INTEGER,")
                .append(COL_DISPLAYCOUNT + " INTEGER,")
                .append(COL_DISPLAYONENTRY + " INTEGER")
                .append(")")
                .toString();
    }

    @Override
    public final String getTableName() {
        return T_GEONOTIFICATIONS;
    }

    @Override
    public final Model fromCursor(final Cursor cursor) {
        final GeoNotification geoNotification = new GeoNotification();

        geoNotification.geoNotificationId = getLong(cursor, COL_GEONOTIFICATIONID);
        geoNotification.radius = getLong(cursor, COL_RADIUS);
        geoNotification.message = getString(cursor, COL_MESSAGE);
        geoNotification.startDate = getLong(cursor, COL_STARTDATE);
        geoNotification.endDate = getLong(cursor, COL_ENDDATE);
        geoNotification.linkingTypeId = getInt(cursor, COL_LINKTYPEID);
        geoNotification.linkingId = getLong(cursor, COL_LINKINGID);
        geoNotification.maxDisplayCount = getInt(cursor, COL_MAXDISPLAYCOUNT);
        geoNotification.displayCount = getInt(cursor, COL_DISPLAYCOUNT);
        geoNotification.displayOnEntry = getBoolean(cursor, COL_DISPLAYONENTRY);

        // Coordinates are resolved only after linkingTypeId and linkingId are filled in, because
        // the lookup reads them.
        final LatLng latLng = resolveLatLng(geoNotification);

        geoNotification.latitude = latLng.latitude;
        geoNotification.longitude = latLng.longitude;

        return geoNotification;
    }

    /**
     * Starts at (0, 0) and reads the stage's Latitude and Longitude only when linkingTypeId is 0.
     * getInstance is evaluated on every call, so it throws IllegalStateException when the manager
     * has no instance.
     */
    private static LatLng resolveLatLng(final GeoNotification geoNotification) {
        LatLng latLng = new LatLng(0, 0);

        if (geoNotification.linkingTypeId == 0) { // Stage
            // Need to pull from stage table
            final Cursor stageCursor = DatabaseProvider.getAppDatabase().rawQuery(
                    "SELECT Latitude, Longitude FROM " + Stage.SCHEMA.getTableName() + " WHERE " + Stage.SCHEMA.getPrimaryKey() + "=" + geoNotification.linkingId
            );

            try {
                if (stageCursor.moveToFirst()) {
                    // If several stage rows match, each overwrites the previous one and the last
                    // row wins.
                    do {
                        latLng = new LatLng(
                                getDouble(stageCursor, "Latitude"),
                                getDouble(stageCursor, "Longitude")
                        );
                    } while (stageCursor.moveToNext());
                }
            } finally {
                stageCursor.close();
            }
        }

        // Example: a missing stage leaves (0, 0). Defaults are used when geofencing is
        // initialized; otherwise (0, 0) is returned. A single zero coordinate is enough to trigger
        // the default lookup.
        if (GeofenceManager.getInstance().initialized && (latLng.latitude == 0 || latLng.longitude == 0)) {
            latLng = DefaultGeofences.getLatLng(geoNotification);
        }

        return latLng;
    }

    /**
     * Returns the rows in cursor order, or an empty list when the table is empty or had to be
     * created.
     */
    public final List<GeoNotification> getAll() {
        final List<GeoNotification> all = new ArrayList<GeoNotification>();
        final String sql = "SELECT * FROM " + T_GEONOTIFICATIONS;

        Cursor c;

        try {
            c = DatabaseProvider.getAppDatabase().rawQuery(sql);
        } catch (SQLiteException e) {
            // The table is missing: create it and return the empty list
            DatabaseProvider.getAppDatabase().executeSql(getCreateTableSql());
            return all;
        }

        // moveToFirst is false for an empty result, so the loop body never runs on an empty table.
        if (c.moveToFirst()) {
            do {
                // Each row goes through the same fromCursor, so each one triggers a stage query
                // and needs the manager instance.
                final GeoNotification geoNotification = (GeoNotification) GeoNotification.TABLE.fromCursor(c);
                all.add(geoNotification);
            } while (c.moveToNext());
        }

        c.close();

        return all;
    }
}
