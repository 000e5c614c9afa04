/*
 * Callbacks through which the mixer and garnish pickers report choices: one garnish added with
 * both lists, one mixer chosen, the full mixer list, or both garnish lists after a change.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.Item;

import java.util.ArrayList;

public interface ItemSelectionListener {
    void onItemAdded(AdditionalItem additionalItem, ArrayList<AdditionalItem> unselected, ArrayList<AdditionalItem> selected);

    void onMixerSelected(Item item);

    void onMixersChanged(ArrayList<Item> mixers);

    void onGarnishesChanged(ArrayList<AdditionalItem> unselected, ArrayList<AdditionalItem> selected);
}
