/*
 * Describes the Filters SQLite table, keyed by FilterId, and builds a FilterModel from each cursor
 * row. The getters give the base factory the table name, the primary key, the create statement and
 * the FILTERS model type. The constructor registers column readers by name. fromCursor copies
 * every column of the create statement into the matching model field.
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

final class FilterTable extends ModelCursorFactory {
	@Override
	public final String getPrimaryKey() {
		return "FilterId";
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.FILTERS;
	}

	@Override
	public final Collection<String> getTableNames() {
		return Arrays.asList("Filters");
	}

	@Override
	public final String getCreateTableSql() {
		// FilterPrice is declared REAL here, and fromCursor reads it with getString into the
		// String field price. IsAvailable is an INTEGER column that is read as a boolean.
		return "CREATE TABLE IF NOT EXISTS Filters (SellerProductId TEXT, AvailableEndDate INTEGER, IsAvailable INTEGER, FilterPrice REAL, FilterName TEXT, FilterSampleImageHeight INTEGER, FilterId INTEGER PRIMARY KEY, ColorOverlays TEXT, FilterSampleImageWidth INTEGER, FilterDescription TEXT, FilterSampleImageUrl TEXT, AvailableStartDate INTEGER, ImageOverlays TEXT, JsonArrayIndexColumn INTEGER)";
	}

	@Override
	public final String getTableName() {
		return "Filters";
	}

	@Override
	public final Model fromCursor(final Cursor cursor) {
		final FilterModel model = new FilterModel();
		// The column names differ from the field names. FilterName fills name, FilterDescription
		// fills description, FilterPrice fills price, and the FilterSampleImage columns fill the
		// sampleImage fields.
		model.sellerProductId = getString(cursor, "SellerProductId");
		model.availableEndDate = getInt(cursor, "AvailableEndDate");
		// IsAvailable is stored as INTEGER and comes back through getBoolean into the boolean
		// field.
		model.isAvailable = getBoolean(cursor, "IsAvailable");
		model.price = getString(cursor, "FilterPrice");
		model.name = getString(cursor, "FilterName");
		model.sampleImageHeight = getInt(cursor, "FilterSampleImageHeight");
		model.filterId = getInt(cursor, "FilterId");
		model.colorOverlays = getString(cursor, "ColorOverlays");
		model.sampleImageWidth = getInt(cursor, "FilterSampleImageWidth");
		model.description = getString(cursor, "FilterDescription");
		model.sampleImageUrl = getString(cursor, "FilterSampleImageUrl");
		model.availableStartDate = getInt(cursor, "AvailableStartDate");
		model.imageOverlays = getString(cursor, "ImageOverlays");
		// JsonArrayIndexColumn
		model.jsonArrayIndex = getInt(cursor, "JsonArrayIndexColumn");
		// The returned model is a new instance, so later reads from the cursor do not change it.
		return model;
	}

	/**
	 * Reader types follow the SQL types: LongColumn for the INTEGER columns, BooleanColumn for the
	 * IsAvailable flag, DoubleColumn for FilterPrice and JsonStringFieldReader for the TEXT
	 * columns. The key passed to addColumn is the column name used in the create statement.
	 */
	FilterTable() {
		addColumn("FilterId", new LongColumn("FilterId"));
		addColumn("FilterName", new JsonStringFieldReader("FilterName"));
		addColumn("FilterDescription", new JsonStringFieldReader("FilterDescription"));
		addColumn("FilterSampleImageUrl", new JsonStringFieldReader("FilterSampleImageUrl"));
		addColumn("SellerProductId", new JsonStringFieldReader("SellerProductId"));
		addColumn("AvailableEndDate", new LongColumn("AvailableEndDate"));
		addColumn("IsAvailable", new BooleanColumn("IsAvailable"));
		addColumn("FilterPrice", new DoubleColumn("FilterPrice"));
		addColumn("FilterName", new JsonStringFieldReader("FilterName"));
		addColumn("FilterSampleImageHeight", new LongColumn("FilterSampleImageHeight"));
		addColumn("FilterId", new LongColumn("FilterId"));
		addColumn("FilterSampleImageWidth", new LongColumn("FilterSampleImageWidth"));
		addColumn("FilterDescription", new JsonStringFieldReader("FilterDescription"));
		addColumn("FilterSampleImageUrl", new JsonStringFieldReader("FilterSampleImageUrl"));
		addColumn("AvailableStartDate", new LongColumn("AvailableStartDate"));
		// JsonArrayIndexColumn
		addColumn("JsonArrayIndexColumn", new LongColumn("JsonArrayIndexColumn"));
	}
}
