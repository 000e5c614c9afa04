/*
 * Dialog button handler that adds one unit of an item on the fast-order screen.
 */
package com.valtetro.android;

import android.content.DialogInterface;

import com.valtetro.android.data.Item;

final class FastOrderItemDialogClickListener implements DialogInterface.OnClickListener {
    final FastOrderActivity activity;
    final boolean add;
    final Item item;

    FastOrderItemDialogClickListener(FastOrderActivity activity,
            Item item) {
        this.activity = activity;
        // add is always true here, so updateItemCount is only asked to increase the count.
        this.add = true;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The count changes only when AppUtils.enableSavedFlag returns true for the activity.
        if (AppUtils.enableSavedFlag(activity)) {
            FastOrderActivity.updateItemCount(this.activity, this.add, this.item);
        }
    }
}
