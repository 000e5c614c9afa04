/*
 * Turns review-button clicks into dialogs shown on the fragment's FragmentManager. Writing a
 * review loads the model for the given type and opens either the item review dialog or the POI
 * review dialog. Each dialog is passed the fragment, which implements both review-added listeners.
 * Viewing a review opens ViewMyReviewDialog.
 */
package com.bridania.master.retail.mymenu;

import android.util.Log;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;

final class ReviewActionListener implements ReviewActionHandler {
    final MyMenuFragment fragment;

    ReviewActionListener(MyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickWriteReview(final long itemId, final ModelType type) {
        // MENU_ITEM is handled like a map-pin item and loaded as MAP_PIN_ITEM. Any other type
        // falls through and no dialog opens.
        if (type == ModelType.MENU_ITEM || type == ModelType.MAP_PIN_ITEM) {
            MapPinItem mapPinItem;
            try {
                mapPinItem = (MapPinItem) ModelManager.getInstance().getModel(ModelType.MAP_PIN_ITEM, itemId, true);
            } catch (Exception e) {
                Log.e(MyMenuFragment.TAG, "Null MapPinItems model returned from id " + itemId, e);
                return;
            }
            ReviewDialogFragment reviewDialogFragment = ReviewDialogFragment.newInstance(mapPinItem, fragment);
            reviewDialogFragment.show(fragment.getFragmentManager(), null);
        } else if (type == ModelType.POI) {
            POI poi;
            try {
                poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, itemId, true);
            } catch (Exception e) {
                Log.e(MyMenuFragment.TAG, "Null POI model returned from id " + itemId, e);
                return;
            }
            // The local variable named fragment shadows the field, so the field is reached as
            // this.fragment on these two lines.
            ReviewPOIDialogFragment fragment = ReviewPOIDialogFragment.newInstance(itemId, poi.getTitle(), this.fragment);
            fragment.show(this.fragment.getFragmentManager(), null);
        }
    }

    @Override
    public final void onClickViewReview(long itemId, ModelType type) {
        // No model is loaded here, because the dialog reads the saved review itself from the id
        // and type.
        ViewMyReviewDialog viewMyReviewDialog = ViewMyReviewDialog.newInstance(itemId, type);
        viewMyReviewDialog.show(fragment.getFragmentManager(), null);
    }
}
