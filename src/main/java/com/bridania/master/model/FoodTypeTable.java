/*
 * Describes the two-column FoodTypes table, with FoodTypeId as the integer primary key and
 * FoodTypeName as text. fromCursor maps the current cursor row to a new FoodTypeModel.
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

final class FoodTypeTable extends ModelCursorFactory {
	@Override
	public final String getPrimaryKey() {
		return "FoodTypeId";
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.FOOD_TYPE;
	}

	@Override
	public final Collection<String> getTableNames() {
		return Arrays.asList("FoodTypes");
	}

	@Override
	public final String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS FoodTypes(FoodTypeId INTEGER PRIMARY KEY,FoodTypeName TEXT)";
	}

	@Override
	public final String getTableName() {
		return "FoodTypes";
	}

	@Override
	public final Model fromCursor(final Cursor cursor) {
		final FoodTypeModel model = new FoodTypeModel();
		// FoodTypeId is read with getLong to match the long foodTypeId field, and FoodTypeName
		// fills name.
		model.foodTypeId = getLong(cursor, "FoodTypeId");
		model.name = getString(cursor, "FoodTypeName");
		return model;
	}

	/**
	 * Registers a reader for each column, keyed by the same name that the create statement and
	 * fromCursor use.
	 */
	FoodTypeTable() {
		addColumn("FoodTypeId", new LongColumn("FoodTypeId"));
		addColumn("FoodTypeName", new JsonStringFieldReader("FoodTypeName"));
	}
}
