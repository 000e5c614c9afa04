/*
 * Holds one FAQ entry row and can look up the sort order of its category through ModelManager.
 */
package com.bridania.master.model;

import android.util.Log;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;

public class Faq extends Model {
    long faqId;
    public String faqDescription;
    public String faqTitle;
    public long faqCategoryId;
    boolean isRemoved;
    public long sortOrder;

    private static final String tag = Faq.class.getSimpleName();

    public static final ModelCursorFactory schema = new FaqTable();

    @Override
    public ModelType getModelType() {
        return ModelType.FAQ;
    }

    @Override
    public long getId() {
        return faqId;
    }

    /**
     * The lookup and the cast to FaqCategory both sit inside the try, so any exception from either
     * is logged and yields the fallback order 999; otherwise the category's long sort order is
     * narrowed to an int.
     */
    public int getCategorySortOrder() {
        long categoryId = faqCategoryId;
        FaqCategory category;
        try {
            category = (FaqCategory) ModelManager.getInstance().getModel(ModelType.FAQ_CATEGORY, categoryId, true);
        }
        catch (Exception e) {
            Log.e(tag, "Null FaqCategory returned from id" + categoryId, e);
            return 999;
        }
        return (int) category.sortOrder;
    }

    Faq() {}
}
