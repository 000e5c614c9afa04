/*
 * Review-button callbacks that a row uses to write or view a review for an item.
 */
package com.bridania.master.retail.mymenu;

import com.bridania.master.modelcore.Model.ModelType;

public interface ReviewActionHandler {

    void onClickWriteReview(long poiId, ModelType modelType);

    void onClickViewReview(long poiId, ModelType modelType);
}
