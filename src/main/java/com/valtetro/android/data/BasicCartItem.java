/*
 * Cart line mapped to JSON through Jackson, with value equality over its fields. equals and
 * hashCode use the same fields and leave out orderType, so two items that differ only in orderType
 * are equal and hash alike. toString omits orderType as well.
 */
package com.valtetro.android.data;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings({ "FieldCanBeLocal", "unused" })
public final class BasicCartItem {
    // Only this field has an explicit JSON name; the unannotated public fields use their Java
    // names as keys.
    @JsonProperty("additional_item")
    public ArrayList<String> additionalItems;

    public String venueId;
    public String orderType;
    public String quantity;
    public String foodId;
    public String itemName;
    public String groupId;
    public String cost;
    public String fastPassLane;
    public boolean alcohol;

    // Each compared field must be non-null on this object, because equals is called on it
    // directly; a null field throws instead of returning false.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasicCartItem that = (BasicCartItem) o;

        return alcohol == that.alcohol && additionalItems.equals(that.additionalItems)
                && venueId.equals(that.venueId) && quantity.equals(that.quantity)
                && foodId.equals(that.foodId) && itemName.equals(that.itemName)
                && cost.equals(that.cost) && fastPassLane.equals(that.fastPassLane)
                && groupId.equals(that.groupId);
    }

    // Folds the fields with multiplier 31 in a fixed order, and alcohol adds 1 or 0 last, so a
    // running result r becomes 31*r+1 for an alcohol item.
    @Override
    public int hashCode() {
        int result = additionalItems.hashCode();
        result = 31 * result + venueId.hashCode();
        result = 31 * result + quantity.hashCode();
        result = 31 * result + foodId.hashCode();
        result = 31 * result + itemName.hashCode();
        result = 31 * result + cost.hashCode();
        result = 31 * result + fastPassLane.hashCode();
        result = 31 * result + groupId.hashCode();
        result = 31 * result + (alcohol ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BasicCartItem{" +
                "additional_item=" + additionalItems +
                ", venue_id='" + venueId + '\'' +
                ", quantity='" + quantity + '\'' +
                ", food_id='" + foodId + '\'' +
                ", name='" + itemName + '\'' +
                ", cost='" + cost + '\'' +
                ", fast_pass_lane='" + fastPassLane + '\'' +
                ", group_id='" + groupId + '\'' +
                ", is_alcohol=" + alcohol +
                '}';
    }
}
