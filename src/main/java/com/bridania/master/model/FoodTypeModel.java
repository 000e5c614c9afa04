/*
 * Holds one FoodTypes row, filled by FoodTypeTable.fromCursor. getId returns foodTypeId, the
 * table's primary key, and TABLE is the shared FoodTypeTable instance.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class FoodTypeModel extends Model {
	long foodTypeId;
	String name;
	public static final ModelCursorFactory TABLE = new FoodTypeTable();

	FoodTypeModel() {}

    @Override
    public final ModelType getModelType() {
        return ModelType.FOOD_TYPE;
    }

    @Override
    public final long getId() {
        return foodTypeId;
    }
}
