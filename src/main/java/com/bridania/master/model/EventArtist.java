/*
 * Model for one EventArtists row that keeps only the row's primary key, set by the shared
 * factory's fromCursor and returned as the item id.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class EventArtist extends Model {

    public final static ModelCursorFactory factory = new EventArtistFactory();

    long eventArtistId;

    EventArtist() {}

    @Override
    public long getItemId() {
        return eventArtistId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT_ARTIST;
    }

}
