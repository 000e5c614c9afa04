/*
 * Model for a sponsor entry, filled by SponsorSchema.fromCursor from a Sponsors row. id, order and
 * imageUrl are package-private, while url, image2xUrl and name are public.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class Sponsor extends Model {

    public static final ModelCursorFactory SCHEMA = new SponsorSchema();

    long id;
    long order;
    public String url;
    String imageUrl;
    public String image2xUrl;
    public String name;

    Sponsor() {}

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.SPONSORS;
    }
}
