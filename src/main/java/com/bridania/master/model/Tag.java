/*
 * A tag with a display name, a root flag, a parent tag id and a sort order, read from the Tags
 * table by TagTable.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class Tag extends Model
{
	public final static ModelCursorFactory TABLE = new TagTable();
	
	long tagId;
	public String displayName;
	public boolean isRoot;
	/**
	 * Holds the id of the tag above this one.
	 */
	long parentTagId;
    int sortOrder;

    @Override
	public long getId() { return tagId; }

    @Override
    public ModelType getModelType() { return ModelType.TAG; }
}
