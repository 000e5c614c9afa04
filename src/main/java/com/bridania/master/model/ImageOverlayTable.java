/*
 * Describes the ImageOverlays SQLite table, whose primary key is FilterOverlayId. The getters give
 * the base factory the table name, the primary key, the create statement and the IMAGE_OVERLAYS
 * model type. The constructor registers a reader for each of the nine columns. fromCursor builds
 * an ImageOverlayModel from the given cursor.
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

final class ImageOverlayTable extends ModelCursorFactory {
	@Override
	public final String getPrimaryKey() {
		return "FilterOverlayId";
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.IMAGE_OVERLAYS;
	}

	@Override
	public final Collection<String> getTableNames() {
		return Arrays.asList("ImageOverlays");
	}

	@Override
	public final String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS ImageOverlays (IsUseSource INTEGER, BlendModeId INTEGER, FilterId INTEGER, OrderNum INTEGER, FilterOverlayId INTEGER PRIMARY KEY, A REAL, ImageOverlayUrl TEXT, Height INTEGER, Width INTEGER)";
	}

	@Override
	public final String getTableName() {
		return "ImageOverlays";
	}

	@Override
	public final Model fromCursor(final Cursor cursor) {
		// Of the nine columns, only FilterId is copied into the model. The other registered
		// columns are not read by this method.
		final ImageOverlayModel model = new ImageOverlayModel();
		model.filterId = getLong(cursor, "FilterId");
		return model;
	}

	/**
	 * Reader types follow the SQL types: BooleanColumn for the INTEGER flag IsUseSource,
	 * DoubleColumn for the REAL column A, JsonStringFieldReader for the TEXT column
	 * ImageOverlayUrl, and LongColumn for the remaining INTEGER columns.
	 */
	ImageOverlayTable() {
		addColumn("IsUseSource", new BooleanColumn("IsUseSource"));
		addColumn("BlendModeId", new LongColumn("BlendModeId"));
		addColumn("OrderNum", new LongColumn("OrderNum"));
		addColumn("FilterId", new LongColumn("FilterId"));
		addColumn("FilterOverlayId", new LongColumn("FilterOverlayId"));
		addColumn("A", new DoubleColumn("A"));
		addColumn("ImageOverlayUrl", new JsonStringFieldReader("ImageOverlayUrl"));
		addColumn("Height", new LongColumn("Height"));
		addColumn("Width", new LongColumn("Width"));
	}
}
