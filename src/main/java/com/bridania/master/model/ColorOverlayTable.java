/*
 * Describes the ColorOverlays SQLite table and turns its rows into ColorOverlayModel objects. The
 * getters give the base factory the table name, the FilterOverlayId primary key, the create
 * statement and the COLOR_OVERLAYS model type. The constructor registers one reader per column:
 * LongColumn for the INTEGER columns and DoubleColumn for the REAL column A. fromCursor fills a
 * new model from the given cursor.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class ColorOverlayTable extends ModelCursorFactory {
	@Override
	public final String getPrimaryKey() {
		return "FilterOverlayId";
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.COLOR_OVERLAYS;
	}

	@Override
	public final Collection<String> getTableNames() {
		return Arrays.asList("ColorOverlays");
	}

	@Override
	public final String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS ColorOverlays (BlendModeId INTEGER, G INTEGER, FilterId INTEGER, OrderNum INTEGER, FilterOverlayId INTEGER PRIMARY KEY, A REAL, B INTEGER, R INTEGER)";
	}

	@Override
	public final String getTableName() {
		return "ColorOverlays";
	}

	@Override
	public final Model fromCursor(final Cursor cursor) {
		// Each read names the column as spelled in getCreateTableSql. R, G, B and A fill red,
		// green, blue and alpha, and FilterOverlayId becomes the value that getId returns.
		final ColorOverlayModel model = new ColorOverlayModel();
		model.blendModeId = getInt(cursor, "BlendModeId");
		model.green = getInt(cursor, "G");
		model.filterId = getInt(cursor, "FilterId");
		model.orderNum = getInt(cursor, "OrderNum");
		model.filterOverlayId = getInt(cursor, "FilterOverlayId");
		model.alpha = getDouble(cursor, "A");
		model.blue = getInt(cursor, "B");
		model.red = getInt(cursor, "R");
		return model;
	}

	ColorOverlayTable() {
		addColumn("BlendModeId", new LongColumn("BlendModeId"));
		addColumn("G", new LongColumn("G"));
		addColumn("A", new DoubleColumn("A"));
		addColumn("B", new LongColumn("B"));
		addColumn("R", new LongColumn("R"));
		addColumn("OrderNum", new LongColumn("OrderNum"));
		addColumn("FilterId", new LongColumn("FilterId"));
		addColumn("FilterOverlayId", new LongColumn("FilterOverlayId"));
	}
}
