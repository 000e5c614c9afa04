/*
 * Handles a click on a menu row's add button. It holds the adapter, the row's view holder, its
 * item, and the MapPinSavesSchema that getView built for the row. ReviewAddConfirmListener and
 * ReviewCancelListener reach that same state object through this listener.
 */
package com.bridania.master.retail;

import android.app.AlertDialog;
import android.view.View;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;

final class ReviewClickListener implements View.OnClickListener
{
    final MenuItemAdapter adapter;
    ReviewClickListener(MenuItemAdapter adapter, MapPinSavesSchema state, MenuItemViewHolder holder, MapPinItem item)
    {
        this.adapter = adapter;
        this.state = state;
        this.holder = holder;
        this.item = item;
    }

    final MapPinSavesSchema state;
    final MenuItemViewHolder holder;
    final MapPinItem item;

    @Override
    public final void onClick(View v)
    {
        // Reviewed items open the user's review. Items with reviewed set but no review ask
        // before adding. Anything else toggles saved at once.
        if (state.hasReview())
        {
            // Without a fragment manager the review dialog cannot be shown, so the click does
            // nothing.
            if (adapter.fragmentManager != null)
            {
                ViewMyReviewDialog
                    .newInstance(state.mapPinId, ModelType.MAP_PIN_ITEM)
                    .show(adapter.fragmentManager, null);
            }
        }
        else if (state.reviewed)
        {
            // Uses the adapter's context, so the dialog attaches to the screen that created the
            // adapter.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage(com.bridania.master.StringRes.my_menu_reviewed_dialog_txt);
            builder.setPositiveButton(com.bridania.master.StringRes.my_menu_reviewed_dialog_add, new ReviewAddConfirmListener(this));
            builder.setNegativeButton(com.bridania.master.StringRes.my_menu_reviewed_dialog_cancel, new ReviewCancelListener(this));
            builder.show();
        }
        else
        {
            state.toggle();
            adapter.bindAddButton(holder, state.saved, state.hasReview());
            long accumulatedAdds = item.tries;
            // Recomputes the label from tries. For example, tries of 2 shows Added 3 Times once
            // toggled to saved, and Added 2 Times once toggled back.
            MenuItemAdapter.bindTimesAdded(holder, state.saved ? accumulatedAdds + 1L : accumulatedAdds);
        }
    }
}
