/*
 * Handles the confirm button of the warning dialog for restricted items. Once
 * AppUtils.enableSavedFlag reports success, it runs the same checks as the add button and then
 * changes the item's quantity in the shared MenuItemAdapter. A sold-out item only gets a toast. An
 * alcoholic drink or a MIXER_BUILT item must also pass the saved-flag check and the cart limit
 * held in the adapter's counter and cartInfo, or else the warning or the drink-limit dialog
 * appears.
 */
package com.valtetro.android.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.Item;

final class AddConfirmListener implements DialogInterface.OnClickListener {

    final boolean add;
    final Item item;
    final MenuItemAdapter adapter;

    AddConfirmListener(MenuItemAdapter adapter, boolean add, Item item) {
        this.adapter = adapter;
        this.add = add;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When enableSavedFlag returns false nothing happens, not even the sold-out toast.
        if (AppUtils.enableSavedFlag(adapter.context)) {
            if (item.soldOut == 1) { // sold out
                Toast.makeText(adapter.context, R.string.item_soldout, Toast.LENGTH_SHORT).show();
            }
            else {
                if ("MIXER_BUILT".equals(item.type) || item.alcohol == 1) {
                    if (!AppUtils.isSavedFlagSet(adapter.context)) {
                        // The repeated warning gets a new listener with the same add flag and
                        // item, so confirming it runs this whole path again.
                        DialogHelper.showWarning(adapter.context,
                                new AddConfirmListener(adapter, add, item));
                        // if an item is a drink, need to compare with the drink limit
                        // i.e. can we add the number of a drink to the cart?
                    }
                    else {
                    	if (AppUtils.isOverCartLimit(adapter.context, adapter.counter, adapter.cartInfo)) {
                            DialogHelper.showDrinkLimitDialog(adapter.context,
                                    adapter.counter, adapter.cartInfo);
                        }
                        else {
                            // The add flag fixed when the dialog was built decides whether
                            // changeQuantity raises or lowers the quantity.
                            adapter.changeQuantity(add, item);
                        }
                    }
                }
                else {
                    // if no limits, add the item to the cart
                    adapter.changeQuantity(add, item);
                }
            }
        }
    }
}
