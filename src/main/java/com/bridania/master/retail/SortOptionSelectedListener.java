/*
 * Reacts to the sort spinner on the favorites screen. Choosing a different sort type stores it on
 * the fragment and asks ModelManager to reload the fragment's data. Every selection also saves the
 * current sort type under the "sort_type" preference.
 */
package com.bridania.master.retail;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.modelcore.ModelManager;

final class SortOptionSelectedListener implements AdapterView.OnItemSelectedListener
{
    SortOptionSelectedListener(POIFavoritesFragment fragment)
    {
        this.fragment = fragment;
    }

    final POIFavoritesFragment fragment;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if (id == POIFavoritesFragment.SORT_BY_NAME)
        {
            // Selecting the sort that is already active does not reload.
            if (fragment.sortType != POIFavoritesFragment.SORT_BY_NAME)
            {
                fragment.sortType = POIFavoritesFragment.SORT_BY_NAME;
                ModelManager.getInstance().load(POIFavoritesFragment.TAG, fragment);
            }
        }
        else if (id == POIFavoritesFragment.SORT_BY_TYPE)
        {
            if (fragment.sortType != POIFavoritesFragment.SORT_BY_TYPE)
            {
                fragment.sortType = POIFavoritesFragment.SORT_BY_TYPE;
                ModelManager.getInstance().load(POIFavoritesFragment.TAG, fragment);
            }
        }

        // Cleared on every selection, even one that keeps the current sort.
        fragment.firstLoad = false;

        // commit writes the preference synchronously on the calling thread.
        fragment.prefs.edit().putInt("sort_type", fragment.sortType).commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    	
    }
}
