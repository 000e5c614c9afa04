/*
 * Defines the FaqCategory SQLite table with three columns, registers a JSON string reader for
 * each, and rebuilds FaqCategory records from cursor rows. FaqCategoryId is the INTEGER PRIMARY
 * KEY, so the id taken from the JSON is stored as the row's rowid.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class FaqCategoryTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "FaqCategoryId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FAQ_CATEGORY;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("FaqCategory");
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS FaqCategory(" +
            "FaqCategoryId" + " INTEGER PRIMARY KEY" + "," +
            "CategoryName" + " INTEGER" + "," +
            "SortOrder" + " INTEGER" + ")";
    }

    @Override
    public String getTableName() {
        return "FaqCategory";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // The id and sort order are read as longs and the name as a string, so
        // Faq.getCategorySortOrder receives a numeric sortOrder to narrow to an int.
        FaqCategory record = new FaqCategory();
        record.faqCategoryId = getLong(cursor, "FaqCategoryId");
        record.categoryName = getString(cursor, "CategoryName");
        record.sortOrder = getLong(cursor, "SortOrder");
        return record;
    }

    protected FaqCategoryTable () {
        addColumn("FaqCategoryId", new JsonStringFieldReader("FaqCategoryId"));
        addColumn("CategoryName", new JsonStringFieldReader("CategoryName"));
        addColumn("SortOrder", new JsonStringFieldReader("SortOrder"));
    }
}
