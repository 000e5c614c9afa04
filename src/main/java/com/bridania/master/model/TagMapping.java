/*
 * Links a tag to another entity by linking type and id. It is filled from the TagMappings table by
 * TagMappingTable.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class TagMapping extends Model {
    public final static ModelCursorFactory TABLE = new TagMappingTable();

    long tagMappingId;
    /**
     * Holds the linked entity's kind as a number.
     */
    long linkingType;
    long linkingId;
    long tagId;

    @Override
    public long getId() { return tagMappingId; }

    @Override
    public ModelType getModelType() { return ModelType.TAG_MAPPING; }


}
