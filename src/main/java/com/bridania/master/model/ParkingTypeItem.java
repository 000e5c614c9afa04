/*
 * Parking type model with a name, description and the id returned by getId, always reporting
 * PARKING_TYPE as its model type. The no-arg constructor is private, so instances come only
 * through the package-private marker constructor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class ParkingTypeItem extends Model {
    public static final ModelCursorFactory factory = new ParkingTypeSchema();
    public String name;
    public String description;
    long typeId;

    ParkingTypeItem(byte marker) {
        this();
    }

    private ParkingTypeItem() {
    } // use factory

    @Override
    public final ModelType getModelType() {
        return ModelType.PARKING_TYPE;
    }

    @Override
    public final long getId() {
        return typeId;
    }
}
