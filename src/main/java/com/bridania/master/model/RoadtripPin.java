/*
 * Model for a roadtrip pin that carries only its row id, set by RoadtripPinSchema.fromCursor.
 * getId returns that id, and getModelType reports ROADTRIP_PIN. The table's other pin columns have
 * no field here.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public class RoadtripPin extends Model{
    private static final String TAG = RoadtripPin.class.getSimpleName();
    public static final ModelCursorFactory SCHEMA = new RoadtripPinSchema();
    RoadtripPin() {}

    long pinId;

    @Override
    public final long getId() {
        return pinId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.ROADTRIP_PIN;
    }
}
