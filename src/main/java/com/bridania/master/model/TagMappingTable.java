/*
 * Maps the TagMappings table to TagMapping objects. Each row ties one tag id to one linked entity,
 * given as a type number and an id. The constructor registers four long readers, getCreateTableSql
 * creates the table and fromCursor reads a row back by column name.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

/**
 * Indicates what tags are associated with what parent model entities
 *
 */
final class TagMappingTable extends ModelCursorFactory
{
    /**
     * TagMappingId INTEGER
     * LinkingType  INTEGER, currently only LinkingKind.Event
     * LinkingId    INTEGER
     * TagId        INTEGER
     */
	protected TagMappingTable() {
        addColumn("TagMappingId", new LongColumn("TagMappingId"));
        addColumn("LinkingType", new LongColumn("LinkingType"));
        addColumn("LinkingId", new LongColumn("LinkingId"));
        addColumn("TagId", new LongColumn("TagId"));
	}

	/**
	 * TagMappingId is the primary key, so a tag can be linked to an entity in more than one row.
	 */
	@Override
	public String getPrimaryKey() { return "TagMappingId"; }

    @Override
    public ModelType getModelType() { return ModelType.TAG_MAPPING; }

	@Override
	public Collection<String> getTableNames() { return Arrays.asList("TagMappings"); }

	@Override
	public String getCreateTableSql() {
		// All four columns are INTEGER. IF NOT EXISTS keeps an existing table unchanged.
		return "CREATE TABLE IF NOT EXISTS " + "TagMappings" + "("
				+ "TagMappingId INTEGER PRIMARY KEY,"
				+ "LinkingType INTEGER,"
				+ "LinkingId INTEGER,"
				+ "TagId INTEGER"
				+ ")";
	}

	@Override
	public String getTableName() { return "TagMappings"; }

	@Override
	public Model fromCursor(Cursor cursor) {
		TagMapping tagMapping = new TagMapping();
        tagMapping.tagMappingId = getLong(cursor, "TagMappingId");
        // LinkingType is read as an int and widened into the long field.
        tagMapping.linkingType = getInt(cursor, "LinkingType");
        tagMapping.linkingId = getLong(cursor, "LinkingId");
        tagMapping.tagId = getLong(cursor, "TagId");
		return tagMapping;
	}
}
