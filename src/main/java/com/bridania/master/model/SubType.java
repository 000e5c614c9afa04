/*
 * A sub type with an id, a public name and a removed flag. It is built from rows by SubTypeTable
 * or created directly through its public constructor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public final class SubType extends Model {

	public static final SubTypeTable TABLE = new SubTypeTable();

	long subTypeId;
	public String subTypeName;
	boolean isRemoved;

	/**
	 * Used by SubTypeTable.fromCursor, which sets every field afterwards.
	 */
	SubType(){}

	/**
	 * Builds an in-memory sub type that is never marked removed.
	 */
	public SubType(long subTypeId, String subTypeName) {
		this.subTypeId = subTypeId;
		this.subTypeName = subTypeName;
		this.isRemoved = false;
	}

    @Override
    public ModelType getModelType() { return ModelType.SUB_TYPE; }

	@Override
	public long getId() { return subTypeId; }
}
