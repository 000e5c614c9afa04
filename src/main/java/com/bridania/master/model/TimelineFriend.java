/*
 * A timeline friend with an id and a name. TimelineFriendTable reads it from the TimelineFriends
 * table.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public final class TimelineFriend extends Model {
    /**
     * The shared table mapping for this model.
     */
    public static final TimelineFriendTable TABLE = new TimelineFriendTable();

    public long id;
    public String name;

    @Override
    public long getId() { return id; }

    @Override
    public ModelType getModelType() { return ModelType.TIMELINE_FB_FRIEND; }
}
