/*
 * Holds one FAQ category row with its name, id and sort order; Faq.getCategorySortOrder reads the
 * sort order to rank entries by category.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class FaqCategory extends Model {
    public static final ModelCursorFactory schema = new FaqCategoryTable();

    public String categoryName;
    public long faqCategoryId;
    public long sortOrder;

    @Override
    public ModelType getModelType() {
        return ModelType.FAQ_CATEGORY;
    }

    @Override
    public long getId() {
        return faqCategoryId;
    }

    FaqCategory() {

    }
}
