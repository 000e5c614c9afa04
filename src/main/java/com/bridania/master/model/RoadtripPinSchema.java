/*
 * Describes the RoadtripPins table, which holds pin identity, type, address, creation time,
 * coordinates and average rating. fromCursor builds a RoadtripPin from the current row but reads
 * only _id.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class RoadtripPinSchema extends ModelCursorFactory {

    @Override
    public final String getPrimaryKey() {
        return "_id";
    }

    @Override
    public final ModelType getModelType() {
        return null;
    }

    @Override
    public final Collection<String> getTableNames() {
        // There is a single table, so this just wraps getTableName.
        return Arrays.asList(getTableName());
    }

    @Override
    public final String getCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("( ");
        builder.append("_id integer PRIMARY KEY, ");
        // PinId is a separate column from the _id primary key; only _id becomes the model's pinId.
        builder.append("PinId integer, ");
        builder.append("PinTypeId integer, ");
        builder.append("Name text, ");
        builder.append("Address1 text, ");
        builder.append("Address2 text, ");
        builder.append("City text, ");
        builder.append("StateAbbr text, ");
        builder.append("Zip text, ");
        builder.append("CreatedDate integer, ");
        // The declared type double gives these columns REAL affinity in SQLite.
        builder.append("Lat double, ");
        builder.append("Long double,");
        builder.append(" AverageRating double)");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "RoadtripPins";
    }

    @Override
    public final Model fromCursor(Cursor c) {
        RoadtripPin roadtripPinCallable = new RoadtripPin();

        // _id, not the PinId column, supplies pinId, so getId returns the local row key.
        roadtripPinCallable.pinId = getLong(c, "_id");

        return roadtripPinCallable;
    }
}
