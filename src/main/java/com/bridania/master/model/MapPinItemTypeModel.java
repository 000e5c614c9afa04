/*
 * Holds the item, group and type ids of one map pin item-type row. getId returns itemId, and TABLE
 * is the shared MapPinItemTypeTable instance.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public final class MapPinItemTypeModel extends Model {
	long itemId;
	long groupId;
	long typeId;
	public static final MapPinItemTypeTable TABLE = new MapPinItemTypeTable();

	MapPinItemTypeModel() {}

	@Override
	public final ModelType getModelType() {
		return ModelType.MAP_PIN_ITEM_TYPE;
	}

	@Override
	public final long getId() {
		return itemId;
	}
}
