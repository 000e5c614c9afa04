/*
 * Maps rows of the MapPinItemType table, each of which pairs a MapPinItemId with a SubTypeId under
 * its own key, into MapPinItemTypeModel objects.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings("WeakerAccess")
public final class MapPinItemTypeTable extends ModelCursorFactory {
    MapPinItemTypeTable() {
        addColumn("MapPinItemTypeId", new LongColumn("MapPinItemTypeId"));
        addColumn("MapPinItemId", new LongColumn("MapPinItemId"));
        addColumn("SubTypeId", new LongColumn("SubTypeId"));
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS MapPinItemType(MapPinItemTypeId INTEGER PRIMARY KEY,MapPinItemId INTEGER,SubTypeId INTEGER)";
    }

    @Override
    public String getPrimaryKey() {
        return "MapPinItemTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM_TYPE;
    }

    /**
     * This plural name is the key for ModelRegistry's getFactoryForTable; getTableName gives the
     * singular SQLite table name.
     */
    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapPinItemTypes");
    }

    @Override
    public String getTableName() {
        return "MapPinItemType";
    }

    /**
     * Stores MapPinItemId in the model's typeId and SubTypeId in its groupId, so code reading the
     * model must use those fields for the item id and the subtype id.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinItemTypeModel model = new MapPinItemTypeModel();
        model.itemId = getLong(cursor, "MapPinItemTypeId");
        model.typeId = getLong(cursor, "MapPinItemId");
        model.groupId = getLong(cursor, "SubTypeId");

        return model;
    }
}
