/*
 * Maps VendorFoodTypes rows to VendorFoodType models: the constructor registers the three id
 * columns, the getters give the table, key, model type and schema, and fromCursor copies all three
 * into a new instance.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class VendorFoodTypeFactory extends ModelCursorFactory {

    public VendorFoodTypeFactory() {
        addColumn("VendorFoodTypeId", new LongColumn("VendorFoodTypeId"));
        addColumn("VendorId", new LongColumn("VendorId"));
        addColumn("FoodTypeId", new LongColumn("FoodTypeId"));

    }

    @Override
    public String getTableName() {
        return "VendorFoodTypes";
    }

    @Override
    public String getPrimaryKey() {
        return "VendorFoodTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.VENDOR_FOOD_TYPE;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("VendorFoodTypes");
    }

    /**
     * The schema holds exactly the three registered columns; VendorFoodTypeId as INTEGER PRIMARY
     * KEY is an alias for SQLite's rowid, so it is unique per row.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS VendorFoodTypes(VendorFoodTypeId INTEGER PRIMARY KEY,VendorId INTEGER,FoodTypeId INTEGER)";
    }

    /**
     * Builds a fresh instance on each call from the cursor's current row, so the cursor must
     * already be positioned on a row.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        final VendorFoodType vendorFoodType = new VendorFoodType();
        vendorFoodType.vendorFoodTypeId = getLong(cursor, "VendorFoodTypeId");
        vendorFoodType.vendorId = getLong(cursor, "VendorId");
        vendorFoodType.foodTypeId = getLong(cursor, "FoodTypeId");
        return vendorFoodType;
    }

}
