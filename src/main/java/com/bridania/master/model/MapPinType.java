/*
 * Holds one row of the MapPinTypes table as read by MapPinTypeTable.fromCursor: the type's names,
 * flags, category, and its marker and symbol image settings.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class MapPinType extends Model {
    /**
     * ModelRegistry registers this factory under MAP_PIN_TYPE and the name MapPinTypes.
     */
    public static final ModelCursorFactory TABLE = new MapPinTypeTable();

    // INSTANCE VARIABLES *********************************************************************************************
    long id;
    String name;
    public String displayName;

    boolean isGeneric;
    boolean isRemoved;
    public boolean isReviewable;
    long categoryId;
    public boolean isAlwaysVisible;
    public String markerImageColor;
    String markerImageUrl;
    String symbolImageColor;
    long symbolImagePlacementX;
    long symbolImagePlacementY;
    String symbolImageUrl;

    MapPinType() {}

    // IMPLEMENTED ABSTRACT METHODS ***********************************************************************************
    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_TYPE;
    }

    @Override
    public long getItemId() {
        return id;
    }

}
