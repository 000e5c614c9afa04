/*
 * Callback through which the menu adapter reports the id of an item whose review button was
 * clicked.
 */
package com.bridania.master.retail;

public interface MenuItemSelectionListener
{
    public void onItemIdSelected(long itemId);
}
