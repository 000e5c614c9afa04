/*
 * Model for one VendorFoodTypes row linking a vendor id to a food type id; the row's own key is
 * the item id, and the shared factory's fromCursor sets all three fields.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class VendorFoodType extends Model {

    public static final ModelCursorFactory factory = new VendorFoodTypeFactory();

    long vendorFoodTypeId;
    long vendorId;
    long foodTypeId;

    VendorFoodType() {}

    @Override
    public long getItemId() {
        return vendorFoodTypeId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.VENDOR_FOOD_TYPE;
    }

}
