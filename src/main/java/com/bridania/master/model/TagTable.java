/*
 * Maps the Tags table to Tag objects. The constructor registers readers for the five columns,
 * getCreateTableSql creates the table and fromCursor fills a new Tag from one row. Parent links
 * and sort order are kept as plain numbers.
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

final class TagTable extends ModelCursorFactory {
    /**
     * TagId		INTEGER
     * TagDisplayName TEXT
     * IsRoot		INTEGER
     * ParentTagId	INTEGER
     * SortOrder	INTEGER
     */
	protected TagTable() {
		addColumn("TagId", new LongColumn("TagId"));
		addColumn("TagDisplayName", new JsonStringFieldReader("TagDisplayName"));
		// IsRoot is stored as INTEGER and read through a BooleanColumn.
		addColumn("IsRoot", new BooleanColumn("IsRoot"));
		addColumn("ParentTagId", new LongColumn("ParentTagId"));
		addColumn("SortOrder", new LongColumn("SortOrder"));
	}

	@Override
	public String getPrimaryKey() { return "TagId"; }

    @Override
    public ModelType getModelType() { return ModelType.TAG; }

	@Override
	public Collection<String> getTableNames() { return Arrays.asList("Tags"); }

	@Override
	public String getCreateTableSql() {
		// TagId is the primary key, and ParentTagId refers to another row by that key.
		return "CREATE TABLE IF NOT EXISTS " + "Tags" + "("
				+ "TagId INTEGER PRIMARY KEY,"
				+ "TagDisplayName TEXT,"
				+ "IsRoot INTEGER,"
				+ "ParentTagId INTEGER,"
				+ "SortOrder INTEGER"
				+ ")";
	}

	@Override
	public String getTableName() { return "Tags"; }

	@Override
	public Model fromCursor(Cursor cursor) {
		Tag tag = new Tag();

        tag.tagId = getLong(cursor, "TagId");
		tag.displayName = getString(cursor, "TagDisplayName");
		// The INTEGER IsRoot value becomes the boolean isRoot.
		tag.isRoot = getBoolean(cursor, "IsRoot");
		tag.parentTagId = getLong(cursor, "ParentTagId");
	    // SortOrder is read as an int to fit the int field.
	    tag.sortOrder = getInt(cursor, "SortOrder");
		
		return tag;
	}
}
