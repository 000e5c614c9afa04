/*
 * Row model for the MapPinSubType table, linking a map pin to a subtype with a removal flag;
 * MapPinSubTypeTable.fromCursor creates it through the package-private constructor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class MapPinSubType extends Model {
    public static final ModelCursorFactory TABLE = new MapPinSubTypeTable();

    long id;
    long subTypeId;
    long mapPinId;
    boolean isRemoved;

    MapPinSubType() {}

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_SUB_TYPE;
    }

    @Override
    public long getItemId() {
        return id;
    }
}
