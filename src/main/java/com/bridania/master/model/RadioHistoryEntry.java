/*
 * Model for one RadioHistory row holding song, artist and album names and an int date. Its fields
 * are package-private and are filled by RadioHistorySchema.fromCursor, and getId returns the _id
 * value.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class RadioHistoryEntry extends Model {

    public static final ModelCursorFactory SCHEMA = new RadioHistorySchema();

    long id;
    String songName;
    String artistName;
    String albumName;
    int date;

    RadioHistoryEntry() {}

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.RADIO_HISTORY;
    }
}
