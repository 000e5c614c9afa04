/*
 * Model for a partner entry, filled by PartnerSchema.fromCursor from a Partners row. id and
 * imageUrl are package-private, so only code in this package can set them; the other fields are
 * public.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class Partner extends Model {

    public static final ModelCursorFactory SCHEMA = new PartnerSchema();

    long id;
    String imageUrl;
    public String image2xUrl;
    public String name;
    public long order;
    public String url;

    Partner() {}

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.PARTNERS;
    }
}
