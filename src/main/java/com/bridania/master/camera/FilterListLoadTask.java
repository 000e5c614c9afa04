/*
 * Reads the filter list off the UI thread through Filter2.loadFilters. It then installs the list
 * in the fragment's filterList through a new FilterAdapter and checks the first entry.
 */
package com.bridania.master.camera;

import android.os.AsyncTask;

import java.util.List;

import org.lucasr.twowayview.TwoWayView;

import com.bridania.master.camera.filter.Filter2;

final class FilterListLoadTask extends AsyncTask {

	final FilterFragment fragment;
	
	private FilterListLoadTask(FilterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	FilterListLoadTask(FilterFragment fragment, byte marker) {
		this(fragment);
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return Filter2.loadFilters(fragment.getActivity());
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Update the list view...
		final List<Filter2> filters = (List<Filter2>) result;
		// Position 0 is the no-filter entry that loadFilters inserts at the front, so the initial
		// selection applies no overlay.
		super.onPostExecute(filters);
		
		//Update adapter
		fragment.filterList.setAdapter(new FilterAdapter(filters));
		
		// Check the first item of the list.
		fragment.filterList.setItemChecked(0, true);
		
	}
}
