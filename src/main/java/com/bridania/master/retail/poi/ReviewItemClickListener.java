/*
 * Handles a review menu choice on a POI detail screen. It builds a MapPinSavesSchema from the
 * chosen id. If that schema reports an existing review, a dialog showing the user's review opens.
 * Otherwise the map pin item is loaded and a dialog for writing a review opens. Both dialogs are
 * shown through the fragment's fragment manager without a tag.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.retail.MenuItemSelectionListener;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;

final class ReviewItemClickListener implements MenuItemSelectionListener {
    final POIDetailFragment fragment;

    ReviewItemClickListener(POIDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemIdSelected(long menuItemId) {
        MapPinItem mapPinItem;
        MapPinSavesSchema mapPinSavesSchema = new MapPinSavesSchema(menuItemId);
        if (mapPinSavesSchema.hasReview()) {
            // The view dialog receives the schema's mapPinId rather than the raw menu item id.
            ViewMyReviewDialog.newInstance(mapPinSavesSchema.mapPinId, Model.ModelType.MAP_PIN_ITEM).show(this.fragment.getFragmentManager(), null);
        } else {
            try {
                // Any exception from loading the model ends the handler silently, so no dialog
                // appears.
                mapPinItem = (MapPinItem) ModelManager.getInstance().getModel(Model.ModelType.MAP_PIN_ITEM, menuItemId, true);
            } catch (Exception e) {
                return;
            }
            ReviewDialogFragment.newInstance(mapPinItem).show(this.fragment.getFragmentManager(), null);
        }
    }
}
