/*
 * Holds one MapPinCategories row: id, name, sort order and color. getId returns categoryId, and
 * categoryColor is the only public data field.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public final class MapPinCategoryModel extends Model {
	long categoryId;
	String name;
	int sortOrder;
	public String categoryColor;
	public static final MapPinCategoryTable TABLE = new MapPinCategoryTable();

	MapPinCategoryModel() {}

	@Override
	public final ModelType getModelType() {
		return ModelType.MAP_PIN_CATEGORY;
	}

	@Override
	public final long getId() {
		return categoryId;
	}
}
