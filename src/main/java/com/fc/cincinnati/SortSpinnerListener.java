/*
 * Reacts to the sort spinner by updating the fragment's sortBy and reloading only when the sort
 * actually changes. It clears any search text and saves the choice to the fragment's preferences.
 */
package com.fc.cincinnati;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.modelcore.ModelManager;

final class SortSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CustomPOIFragment fragment;

    SortSpinnerListener(CustomPOIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long selectedItemId) {

        // Selecting the current sort again does not reload.
        if (selectedItemId == R.id.sort_by_name) {
            if (fragment.sortBy != R.id.sort_by_name) {
                fragment.sortBy = R.id.sort_by_name;
                ModelManager.getInstance().load(CustomPOIFragment.tag, fragment);
            }
        } else if (selectedItemId == R.id.sort_by_type) {
            if (fragment.sortBy != R.id.sort_by_type) {
                fragment.sortBy = R.id.sort_by_type;
                ModelManager.getInstance().load(CustomPOIFragment.tag, fragment);
            }
        }

        if (fragment.searchView != null) {
            // The query is cleared without submitting, so the old filter does not apply to the
            // reloaded list.
            fragment.searchView.setQuery("", false);
        }

        // preference data
        fragment.reloadOnResume = false;
        // Stores sortBy as it stands, which stays -1 when the selected id matched neither sort.
        fragment.prefs.edit().putInt("sort_type", fragment.sortBy).commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
