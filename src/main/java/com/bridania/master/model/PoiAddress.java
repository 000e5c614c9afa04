package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

/**
 * Address row of a map pin (POI); one pin can have several. Its id is addressId.
 */
public final class PoiAddress extends Model {
    public static final ModelCursorFactory TABLE = new MapPinAddressTable();

    long addressId;
    public long mapPinId;
    public String addressName;
    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String zip;
    public String stateAbbr;
    public double lat;
    public double longitude;
    boolean isRemoved;

    @Override
    public long getId() {
        return addressId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ADDRESS;
    }
}
