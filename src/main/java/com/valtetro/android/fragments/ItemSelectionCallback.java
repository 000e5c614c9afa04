/*
 * Receives a chosen Item along with a list of mixer Items.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.Item;

import java.util.ArrayList;

public interface ItemSelectionCallback {
    void onItemChosen(Item item, ArrayList<Item> mixers);
}
