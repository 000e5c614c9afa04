/*
 * Wraps featured POIs and featured artists in one DiscoverModel type, so both can go into a single
 * discover list. Name, image URL and id are passed through to the wrapped item, while the model
 * type comes from a kind flag set when the wrapper is built.
 */
package com.bridania.master.discover.model;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.model.Artist;
import com.bridania.master.model.POI;
import com.bridania.master.model.POITable;
import com.bridania.master.model.ArtistTable;
import com.bridania.master.modelcore.Model;

import java.util.ArrayList;
import java.util.List;

public final class DiscoverModel extends Model implements DiscoverItem {

    private int kind;
    private DiscoverItem item;

    private DiscoverModel(int kind, DiscoverItem item) {

        this.kind = kind;
        this.item = item;
    }

    public final String getLabel() {
        return this.getName();
    }

    @Override
    public final String getName() {
        return item.getName();
    }

    @Override
    public final String getImageUrl() {
        return item.getImageUrl();
    }

    @Override
    public final long getItemId() {
        return item.getItemId();
    }

    @Override
    public final Model.ModelType getModelType() {
        // Kind 0 reports POI, and any other kind reports ARTIST.
        return kind == 0 ? Model.ModelType.POI : Model.ModelType.ARTIST;
    }

    public static List<DiscoverModel> loadAll() {

        POITable poiTable = POI.FACTORY;
        List<POI> pois = POITable.loadFeaturedPois(true);

        ArtistTable artistTable = Artist.FACTORY;
        List<Artist> artists = ArtistTable.queryFeaturedArtists(true);

        List<DiscoverModel> models = new ArrayList<>();

        // POIs come first, then artists, and each group keeps the order its query returned.
        for (POI poi : pois) {
            models.add(new DiscoverModel(0, poi));
        }

        for (Artist artist : artists) {
            models.add(new DiscoverModel(1, artist));
        }

        return models;
    }

}
