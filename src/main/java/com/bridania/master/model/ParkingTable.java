/*
 * Maps the Parking SQLite table to ParkingItem models: the constructor registers one reader per
 * column, getCreateTableSql builds the table definition, and fromCursor copies a row into a new
 * ParkingItem. Unlike the other tables here it has no marker constructor and is created directly
 * by ParkingItem.factory through its protected constructor.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class ParkingTable extends ModelCursorFactory {
    protected ParkingTable() {
        // Key names and reader names are identical and match the columns declared in
        // getCreateTableSql, so adding a column means updating the constructor, the SQL and
        // fromCursor together.
        addColumn("ParkingId", new LongColumn("ParkingId"));
        addColumn("ParkingName", new JsonStringFieldReader("ParkingName"));
        addColumn("ParkingDescription", new JsonStringFieldReader("ParkingDescription"));
        addColumn("GeneralLocation", new JsonStringFieldReader("GeneralLocation"));
        addColumn("Lat", new DoubleColumn("Lat"));
        addColumn("Long", new DoubleColumn("Long"));
        addColumn("IsActive", new BooleanColumn("IsActive"));
        addColumn("NoOfParkingSpaces", new LongColumn("NoOfParkingSpaces"));
        addColumn("AvailableNoOfParkingSpaces", new LongColumn("AvailableNoOfParkingSpaces"));
        addColumn("IsADA", new BooleanColumn("IsADA"));
        addColumn("ParkingStatus", new JsonStringFieldReader("ParkingStatus"));
        addColumn("ParkingTypeId", new LongColumn("ParkingTypeId"));
    }

    @Override
    public final String getPrimaryKey() {
        return "ParkingId";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.PARKING;
    }

    @Override
    public final Collection<String> getTableNames() {
        return Arrays.asList("Parking");
    }

    /**
     * Built piece by piece into one statement; the last column, ParkingTypeId, must carry no
     * trailing comma or the SQL fails to parse.
     */
    @Override
    public final String getCreateTableSql() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Parking")
                .append("(")
                .append("ParkingId INTEGER PRIMARY KEY,")
                .append("ParkingName TEXT,")
                .append("ParkingDescription TEXT,")
                .append("GeneralLocation TEXT,")
                .append("Lat REAL,")
                .append("Long REAL,")
                .append("IsActive INTEGER,")
                .append("NoOfParkingSpaces INTEGER,")
                .append("AvailableNoOfParkingSpaces INTEGER,")
                .append("IsADA INTEGER,")
                .append("ParkingStatus STRING,")
                .append("ParkingTypeId INTEGER")
                .append(")");
        return sb.toString();
    }

    @Override
    public final String getTableName() {
        // Same single name as getTableNames returns.
        return "Parking";
    }

    /**
     * Uses ParkingItem's public no-arg constructor, then fills every field from the current row,
     * including package-private ones such as parkingId, totalSpaces and isAda; the booleans are
     * read with getBoolean from INTEGER columns.
     */
    @Override
    public final Model fromCursor(Cursor cursor) {
        final ParkingItem parkingItem = new ParkingItem();
        parkingItem.parkingId = getLong(cursor, "ParkingId");
        parkingItem.name = getString(cursor, "ParkingName");
        parkingItem.description = getString(cursor, "ParkingDescription");
        parkingItem.location = getString(cursor, "GeneralLocation");
        parkingItem.latitude = getDouble(cursor, "Lat");
        parkingItem.longitude = getDouble(cursor, "Long");
        parkingItem.isActive = getBoolean(cursor, "IsActive");
        parkingItem.totalSpaces = getLong(cursor, "NoOfParkingSpaces");
        parkingItem.availableSpaces = getLong(cursor, "AvailableNoOfParkingSpaces");
        parkingItem.isAda = getBoolean(cursor, "IsADA");
        parkingItem.status = getString(cursor, "ParkingStatus");
        parkingItem.typeId = getLong(cursor, "ParkingTypeId");
        return parkingItem;
    }
}
