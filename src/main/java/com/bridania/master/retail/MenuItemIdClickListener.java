/*
 * Forwards a click on a row's review button to the adapter's selection listener, passing the row's
 * item id.
 */
package com.bridania.master.retail;

import android.view.View;

final class MenuItemIdClickListener implements View.OnClickListener
{
    MenuItemIdClickListener(MenuItemAdapter adapter, long itemId)
    {
        this.adapter = adapter;
        this.itemId = itemId;
    }

    final MenuItemAdapter adapter;
    final long itemId;

    @Override
    public final void onClick(View v)
    {
        // The listener is read at click time, so a listener set after the row was bound still
        // receives the click.
        if (this.adapter.itemClickListener != null)
        {
            this.adapter.itemClickListener.onItemIdSelected(itemId);
        }
    }
}
