/*
 * Describes the MapPinTypes table: which columns get readers, how the table is created, and how
 * one row becomes a MapPinType. Unlike the other map pin tables here, both the lookup name and the
 * SQLite table name are MapPinTypes, so getFactoryForTable and loadModel use the same string.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings("WeakerAccess")
final class MapPinTypeTable extends ModelCursorFactory {
    /**
     * Flags use BooleanColumn, ids and symbol offsets use LongColumn, and names, colours and image
     * URLs use JsonStringFieldReader.
     */
    MapPinTypeTable() {
        addColumn("MapPinTypeId", new LongColumn("MapPinTypeId"));
        addColumn("MapPinTypeName", new JsonStringFieldReader("MapPinTypeName"));
        addColumn("MapPinTypeDisplayName", new JsonStringFieldReader("MapPinTypeDisplayName"));
        addColumn("IsGeneric", new BooleanColumn("IsGeneric"));
        addColumn("IsReviewable", new BooleanColumn("IsReviewable"));
        addColumn("MapPinCategoryId", new LongColumn("MapPinCategoryId"));
        addColumn("IsAlwaysVisible", new BooleanColumn("IsAlwaysVisible"));
        addColumn("MarkerImageColor", new JsonStringFieldReader("MarkerImageColor"));
        addColumn("MarkerImageUrl", new JsonStringFieldReader("MarkerImageUrl"));
        addColumn("SymbolImageColor", new JsonStringFieldReader("SymbolImageColor"));
        addColumn("SymbolImagePlacementX", new LongColumn("SymbolImagePlacementX"));
        addColumn("SymbolImagePlacementY", new LongColumn("SymbolImagePlacementY"));
        addColumn("SymbolImageUrl", new JsonStringFieldReader("SymbolImageUrl"));
    }

    /**
     * The table also declares IsRemoved and MapPinTypeImage; fromCursor reads IsRemoved, and this
     * class does not read MapPinTypeImage.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS MapPinTypes(MapPinTypeId INTEGER PRIMARY KEY,MapPinTypeName TEXT,MapPinTypeDisplayName TEXT,IsGeneric BOOLEAN,IsRemoved BOOLEAN,IsReviewable BOOLEAN,MapPinCategoryId INTEGER,IsAlwaysVisible BOOLEAN,MapPinTypeImage TEXT,MarkerImageColor TEXT,MarkerImageUrl TEXT,SymbolImageColor TEXT,SymbolImagePlacementX INTEGER,SymbolImagePlacementY INTEGER,SymbolImageUrl TEXT)";
    }

    /**
     * MapPinTypeId is the integer primary key that loadModel matches against the requested id.
     */
    @Override
    public String getPrimaryKey() {
        return "MapPinTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_TYPE;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapPinTypes");
    }

    @Override
    public String getTableName() {
        return "MapPinTypes";
    }

    /**
     * Copies each column of the current row, including IsRemoved, into a new MapPinType. When
     * called from ModelRegistry.loadModel, the cursor comes from a SELECT *, so every declared
     * column is present.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinType model = new MapPinType();
        model.id = getLong(cursor, "MapPinTypeId");
        model.name = getString(cursor, "MapPinTypeName");
        model.displayName = getString(cursor, "MapPinTypeDisplayName");
        model.isGeneric = getBoolean(cursor, "IsGeneric");
        model.isRemoved = getBoolean(cursor, "IsRemoved");
        model.isReviewable = getBoolean(cursor, "IsReviewable");
        model.categoryId = getLong(cursor, "MapPinCategoryId");
        model.isAlwaysVisible = getBoolean(cursor, "IsAlwaysVisible");
        model.markerImageColor = getString(cursor, "MarkerImageColor");
        model.markerImageUrl = getString(cursor, "MarkerImageUrl");
        model.symbolImageColor = getString(cursor, "SymbolImageColor");
        model.symbolImagePlacementX = getLong(cursor, "SymbolImagePlacementX");
        model.symbolImagePlacementY = getLong(cursor, "SymbolImagePlacementY");
        model.symbolImageUrl = getString(cursor, "SymbolImageUrl");

        return model;
    }
}
