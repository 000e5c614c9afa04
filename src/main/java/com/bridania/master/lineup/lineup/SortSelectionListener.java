/*
 * Spinner selection listener that switches a SortedLineupFragment between name sorting and type
 * sorting by setting useBaseLineup, then refreshes the fragment's sponsor banner.
 */
package com.bridania.master.lineup.lineup;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.IdRes;

final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
	final SortedLineupFragment fragment;

	SortSelectionListener(SortedLineupFragment fragment) {
		this.fragment=fragment;
	}

	/**
	 * Switches lineup view when sort selection changes
	 */
	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		// Only the two sort ids are handled; any other selected id leaves useBaseLineup and the
		// banner unchanged.
		if(id == IdRes.sort_by_name) {
			fragment.useBaseLineup = true;
			fragment.refreshSponsorBanner();
		}
		else if(id == IdRes.sort_by_type) {
			fragment.useBaseLineup = false;
			fragment.refreshSponsorBanner();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {}
}
