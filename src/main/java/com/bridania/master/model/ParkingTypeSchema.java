/*
 * Describes the ParkingTypes table to the model layer: its key column, model type, CREATE
 * statement and the column readers registered at construction. fromCursor maps the cursor's
 * current row into a ParkingTypeItem by column name through the inherited getLong and getString
 * helpers. Those names must therefore match the ones in getCreateTableSql.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class ParkingTypeSchema extends ModelCursorFactory {

    @Override
    public final String getPrimaryKey() {
        return "ParkingTypeId";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.PARKING_TYPE;
    }

    @Override
    public final Collection<String> getTableNames() {
        // There is a single table, so the list just wraps getTableName and the two stay in step.
        return Arrays.asList(getTableName());
    }

    @Override
    public final String getCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        builder.append("ParkingTypeId INTEGER PRIMARY KEY,");
        builder.append("ParkingTypeName TEXT,");
        builder.append("ParkingTypeColor TEXT,");
        // Viewed appears only in this statement; neither the constructor nor fromCursor reads it.
        builder.append("Viewed INTEGER");
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "ParkingTypes";
    }

    /**
     * Each reader is keyed by the same name as the column it is built with.
     */
    ParkingTypeSchema() {
        addColumn("ParkingTypeId", new LongColumn("ParkingTypeId"));
        addColumn("ParkingTypeName", new JsonStringFieldReader("ParkingTypeName"));
        addColumn("ParkingTypeColor", new JsonStringFieldReader("ParkingTypeColor"));
    }

    @Override
    public final Model fromCursor(Cursor cursor) {
        ParkingTypeItem parkingType = new ParkingTypeItem((byte) 0);

        parkingType.typeId = getLong(cursor, "ParkingTypeId");
        parkingType.name = getString(cursor, "ParkingTypeName");
        // The color column is stored in the description field.
        parkingType.description = getString(cursor, "ParkingTypeColor");

        return parkingType;
    }
}
