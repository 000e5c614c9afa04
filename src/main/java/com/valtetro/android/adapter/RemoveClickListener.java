/*
 * Click handler for a row's remove button. Each tap looks up the item at the stored position and
 * asks the adapter to lower its quantity, with no checks of its own.
 */
package com.valtetro.android.adapter;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {

    final MenuItemAdapter adapter;
    final int position;
    
    RemoveClickListener(MenuItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.changeQuantity(false, adapter.getItemAt(position));
    }
}
