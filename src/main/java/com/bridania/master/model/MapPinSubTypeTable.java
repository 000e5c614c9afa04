/*
 * Defines the MapPinSubType table and turns each of its rows into a MapPinSubType, reading all
 * four registered columns back into the model's fields.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class MapPinSubTypeTable extends ModelCursorFactory {
    MapPinSubTypeTable() {
        addColumn("MapPinSubTypeId", new LongColumn("MapPinSubTypeId"));
        addColumn("MapPinId", new LongColumn("MapPinId"));
        addColumn("SubTypeId", new LongColumn("SubTypeId"));
        addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
    }

    /**
     * IsRemoved is declared BOOLEAN, which SQLite stores with numeric affinity.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS MapPinSubType(MapPinSubTypeId INTEGER PRIMARY KEY,MapPinId INTEGER,SubTypeId INTEGER,IsRemoved BOOLEAN)";
    }

    @Override
    public String getPrimaryKey() {
        return "MapPinSubTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_SUB_TYPE;
    }

    /**
     * This plural name is used for registry lookups; getTableName gives the SQLite table
     * MapPinSubType, which loadModel queries.
     */
    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapPinSubTypes");
    }

    @Override
    public String getTableName() {
        return "MapPinSubType";
    }

    /**
     * The row's own key becomes id, which getItemId returns.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinSubType model = new MapPinSubType();
        model.id = getLong(cursor, "MapPinSubTypeId");
        model.mapPinId = getLong(cursor, "MapPinId");
        model.subTypeId = getLong(cursor, "SubTypeId");
        model.isRemoved = getBoolean(cursor, "IsRemoved");

        return model;
    }
}
