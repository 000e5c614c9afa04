package com.valtetro.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.Item;

/**
 * Sold-out items are refused first. MIXER_BUILT or alcoholic items then require the warning flag,
 * and only after that the cart-limit check. Other items are added straight away.
 */
final class AddClickListener implements View.OnClickListener {

    final MenuItemAdapter adapter;
    final int position;
    
    AddClickListener(MenuItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Item item = adapter.getItemAt(position);
        if (item.soldOut == 1) { // sold out
        	Toast.makeText(adapter.context, R.string.item_soldout, Toast.LENGTH_SHORT).show();
        }
        else {
        	if ("MIXER_BUILT".equals(item.type) || item.alcohol == 1) {
            	if (!AppUtils.isSavedFlagSet(adapter.context)) {
        			// The confirm listener repeats these checks itself, so an accepted warning
        			// still respects the cart limit.
        			DialogHelper.showWarning(adapter.context, new AddConfirmListener(adapter, true, item));
            		
        			// if the item is a drink, need to compare with the drink limit
        			// i.e. can we add the number of a drink to the cart?				
        		} 
        		else if (AppUtils.isOverCartLimit(adapter.context, adapter.counter, adapter.cartInfo)) {
        			DialogHelper.showDrinkLimitDialog(adapter.context, adapter.counter, adapter.cartInfo);
        		}
        		
        		else {
                    adapter.changeQuantity(true, item);
        		}
        	}
        	else {
        		// if no limits, add the item to the cart
                adapter.changeQuantity(true, item);	
        	}
        }
    }
}
