/*
 * Holds one featured artist row: its intro text, a display window as begin and end longs, two
 * image URLs and two similar artists stored flat in numbered id, name and image fields.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class FeaturedArtist extends Model {
    public static final ModelCursorFactory schema = new FeaturedArtistTable();

    long featuredArtistId;
    long artistId;
    String introText;
    long beginDate;
    long endDate;
    String mainImageUrl;
    String previewImageUrl;
    long similarId1;
    String similarName1;
    String similarImageUrl1;
    long similarId2;
    String similarName2;
    String similarImageUrl2;

    @Override
    public long getId() {
        return featuredArtistId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEATURED_ARTIST;
    }

    FeaturedArtist() {}
}
