/*
 * Reads the MapPinCategories table into MapPinCategoryModel objects in two ways: one row at a time
 * through fromCursor, or all rows at once through getAllCategories, which queries the app database
 * itself. getCategoryIds returns only the ids, ordered by SortOrder, by passing a raw query's
 * cursor to ModelQueries.readIds. The constructor registers readers for the four columns of the
 * create statement.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class MapPinCategoryTable extends ModelCursorFactory {

	MapPinCategoryTable() {
		addColumn("MapPinCategoryId", new LongColumn("MapPinCategoryId"));
		addColumn("SortOrder", new LongColumn("SortOrder"));
		addColumn("MapPinCategoryName", new JsonStringFieldReader("MapPinCategoryName"));
		addColumn("CategoryColor", new JsonStringFieldReader("CategoryColor"));
	}

	@Override
	public final String getPrimaryKey() {
		return "MapPinCategoryId";
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.MAP_PIN_CATEGORY;
	}

	@Override
	public final Collection<String> getTableNames() {
		return Arrays.asList("MapPinCategory");
	}

	@Override
	public final String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS MapPinCategories(" +
				"MapPinCategoryId INTEGER PRIMARY KEY, " +
				"SortOrder INTEGER, " +
				"MapPinCategoryName TEXT, " +
				"CategoryColor TEXT)";
	}

	@Override
	public final String getTableName() {
		return "MapPinCategories";
	}

	@Override
	public final Model fromCursor(final Cursor cursor) {
		// Id and name use the plain readers, while SortOrder and CategoryColor go through
		// getOptionalInt and getOptionalString.
		final MapPinCategoryModel category = new MapPinCategoryModel();
		category.categoryId = getLong(cursor, "MapPinCategoryId");
		category.name = getString(cursor,"MapPinCategoryName");
		category.sortOrder = getOptionalInt(cursor, "SortOrder");
		category.categoryColor = getOptionalString(cursor, "CategoryColor");
		return category;
	}


    /**
     * Reads every row by passing null for every argument after the table name. Nothing here sorts
     * the list by SortOrder. A null cursor yields an empty list, and the finally block closes the
     * cursor even when getColumnIndexOrThrow throws.
     */
    public static List<MapPinCategoryModel> getAllCategories() {
        List<MapPinCategoryModel> categories = new ArrayList<MapPinCategoryModel>();

        Cursor cursor = DatabaseProvider.getAppDatabase().query("MapPinCategories", null, null, null, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final MapPinCategoryModel category = new MapPinCategoryModel();
                    // MapPinCategoryId and MapPinCategoryName are required, because
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent.
                    category.categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("MapPinCategoryId"));
                    category.name= cursor.getString(cursor.getColumnIndexOrThrow("MapPinCategoryName"));
                    // SortOrder and CategoryColor may be missing from the table
                    int sortOrderIndex = cursor.getColumnIndex("SortOrder");
                    // getColumnIndex returns -1 for an absent column. In that case sortOrder keeps
                    // its default 0 and categoryColor stays null.
                    if (sortOrderIndex != -1) {
                        category.sortOrder= cursor.getInt(sortOrderIndex);
                    }
                    int colorIndex = cursor.getColumnIndex("CategoryColor");
                    if (colorIndex != -1) {
                        category.categoryColor = cursor.getString(colorIndex);
                    }
                    categories.add(category);
                }
            } finally {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * This returns a List of all ids for a MapPinCategory model
     * @return List of all MapPinCategories ids
     */
    public static List<Long> getCategoryIds() {
        // ORDER BY SortOrder fixes the order of the returned ids. For example, categories with
        // SortOrder 2, 0 and 1 come back as the ids of 0, 1 and 2 in turn.
        String query = "SELECT MapPinCategoryId FROM MapPinCategories ORDER BY SortOrder";
        return ModelQueries.readIds(DatabaseProvider.getAppDatabase().rawQuery(query));
    }
}
