/*
 * Parking area model holding name, description, location, coordinates, capacity, accessibility,
 * status and type id, and exposing the name as its label through getTitle. ParkingTable turns rows
 * into instances through the public no-arg constructor and then sets the package-private fields
 * directly.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.profile.Labeled;

/**
 * Represents a parking area.
 */
public class ParkingItem extends Model implements Labeled {

    private static final String TAG = ParkingItem.class.getSimpleName();

    /**
     * Not final, so reassigning it changes what getModelType reports for every ParkingItem.
     */
    public static ModelCursorFactory factory = new ParkingTable();

    long parkingId;
    public String name;
    public String description;
    public String location;
    public double latitude;
    public double longitude;

    boolean isActive;

    long totalSpaces;
    long availableSpaces;

    boolean isAda;

    public String status;
    public long typeId;

    public ParkingItem() {
    }

    public ParkingItem(long id) {
        this.parkingId = id;
    }

    @Override
    public final long getId() {
        return this.parkingId;
    }

    @Override
    public final ModelType getModelType() {
        return factory.getModelType();
    }

    @Override
    public final String getTitle() {
        return this.name;
    }
}
