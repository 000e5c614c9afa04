/*
 * A timeline location with an id and a name. TimelineLocationTable builds it from the
 * TimelineLocations table.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class TimelineLocation extends Model {
    /**
     * The shared table mapping, typed as the base factory.
     */
    public static final ModelCursorFactory TABLE = new TimelineLocationTable();

    public long id;
    public String name;

    @Override
    public long getId() { return id; }

    @Override
    public ModelType getModelType() { return ModelType.TIMELINE_LOCATION; }
}
