/*
 * Reacts to a choice on the sort selector. Switching to name or type sort updates the fragment's
 * sortMode and reloads its model through ModelManager. Reselecting the current mode triggers no
 * reload. Every selection then clears the search query, resets pausedOnce and stores the mode
 * under "sort_type".
 */
package com.bridania.master.retail.poi;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.modelcore.ModelManager;

final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    final POIFragment fragment;

    SortSelectionListener(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // An id other than these two constants changes no mode, but the common steps below still
        // run.
        if (id == POIFragment.sortByNameId) {
            if (this.fragment.sortMode != POIFragment.sortByNameId) {
                this.fragment.sortMode = POIFragment.sortByNameId;
                ModelManager.getInstance().load(POIFragment.simpleName, this.fragment);
            }
        } else if (id == POIFragment.sortByTypeId && this.fragment.sortMode != POIFragment.sortByTypeId) {
            this.fragment.sortMode = POIFragment.sortByTypeId;
            ModelManager.getInstance().load(POIFragment.simpleName, this.fragment);
        }
        if (this.fragment.searchView != null) {
            // Passing false clears the text without submitting it as a query.
            this.fragment.searchView.setQuery("", false);
        }
        this.fragment.pausedOnce = false;
        // commit writes the preference synchronously before returning.
        this.fragment.prefs.edit().putInt("sort_type", this.fragment.sortMode).commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
