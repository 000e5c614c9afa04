/*
 * Defines the Faq SQLite table of six columns, registers a JSON reader per column, and maps cursor
 * rows back into Faq records. FaqId is the primary key and is filled from JSON like the other
 * columns, and FaqCategoryId links each entry to a FaqCategory row.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class FaqTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "FaqId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FAQ;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("Faq");
    }

    @Override
    public String getCreateTableSql() {
        // IsRemoved is declared BOOLEAN; SQLite has no such type and gives the column NUMERIC
        // affinity, so the flag is held as a number.
        return "CREATE TABLE IF NOT EXISTS Faq(" +
        "FaqId" + " INTEGER PRIMARY KEY" + "," +
        "FaqCategoryId" + " INTEGER" + "," +
        "FaqDescription" + " TEXT" + "," +
        "FaqTitle" + " TEXT" + "," +
        "IsRemoved" + " BOOLEAN" + "," +
        "SortOrder" + " INTEGER" + ")";
    }

    @Override
    public String getTableName() {
        return "Faq";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        Faq record = new Faq();
        record.faqId = getLong(cursor, "FaqId");
        record.faqDescription = getString(cursor, "FaqDescription");
        record.faqTitle = getString(cursor, "FaqTitle");
        record.faqCategoryId = getLong(cursor, "FaqCategoryId");
        record.isRemoved = getBoolean(cursor, "IsRemoved");
        record.sortOrder = getLong(cursor, "SortOrder");
        return record;
    }

    /**
     * Readers match the schema one for one, so every declared column, the FaqId key included, has
     * a registered reader for incoming JSON.
     */
    protected FaqTable () {
        addColumn("FaqCategoryId", new LongColumn("FaqCategoryId"));
        addColumn("FaqDescription", new JsonStringFieldReader("FaqDescription"));
        addColumn("FaqId", new LongColumn("FaqId"));
        addColumn("FaqTitle", new JsonStringFieldReader("FaqTitle"));
        addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
        addColumn("SortOrder", new JsonStringFieldReader("SortOrder"));
    }
}
