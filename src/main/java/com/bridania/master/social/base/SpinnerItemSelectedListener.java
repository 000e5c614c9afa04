/*
 * Spinner listener that switches the fragment to the chosen item and then stores the spinner's
 * position in selectedIndex so onPrepareOptionsMenu can restore it. Clearing the selection does
 * nothing.
 */
package com.bridania.master.social.base;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final SocialSpinnerFragment fragment;

	SpinnerItemSelectedListener(SocialSpinnerFragment fragment) {
		this.fragment = fragment;
	}


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SpinnerItem item = (SpinnerItem) parent.getItemAtPosition(position);
        fragment.selectItem(item);
        fragment.selectedIndex = fragment.spinner.getSelectedItemPosition();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
