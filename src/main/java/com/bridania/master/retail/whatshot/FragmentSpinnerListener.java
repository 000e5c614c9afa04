/*
 * Maps the options spinner's selection onto the no-menu fragment. Id 1 switches it to pin mode
 * (viewMode 1) and reloads, and any other id goes through showAllPois. Picking the current mode
 * again still reloads.
 */
package com.bridania.master.retail.whatshot;

import android.view.View;
import android.widget.AdapterView;

final class FragmentSpinnerListener implements AdapterView.OnItemSelectedListener{

    final POIWhatsHotFragmentNoMenu fragment;

    FragmentSpinnerListener(POIWhatsHotFragmentNoMenu fragment){
        this.fragment = fragment;
    }


    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (id == 1L) { // pins/menu items
            if (fragment.viewMode != 1) {
                fragment.viewMode = 1;
            }
            fragment.reloadData();
        } else {
            fragment.showAllPois();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
