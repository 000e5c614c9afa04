package com.bridania.master.camera;

import android.os.AsyncTask;

import java.util.List;

import org.lucasr.twowayview.TwoWayView;

import com.bridania.master.camera.filter.Filter2;

/**
 * Loads all filters off the UI thread, fills the filter list, and marks position 0 as selected.
 */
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
	protected final Object doInBackground(Object[] objs) {
		return Filter2.loadFilters(fragment.getActivity());
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		// Update the list view...
		final List<Filter2> filters = (List<Filter2>) obj;
		super.onPostExecute(filters);
		
		//Update adapter
		fragment.filterList.setAdapter(new FilterAdapter(filters));
		
		// Check the first item of the list.
		TwoWayView view = fragment.filterList;
        if (view.g == org.lucasr.twowayview.i.a) {
            return;
        }
        // In this branch, view.h is increased only when position 0 was not already set, so
        // repeating the call does not raise it again.
        if (view.g == org.lucasr.twowayview.i.c) {
            boolean wasSelected = view.i_3.get(0);
            view.i_3.put(0, true);
            if (!((view.j == null) || !view.b.hasStableIds())) {
				view.j.a(view.b.getItemId(0), Integer.valueOf(0));
            }
            if (!wasSelected) {
                view.h++;
            }
        } else {
            boolean hasStableIds = !((view.j == null) || !view.b.hasStableIds());
            // In this branch, every entry is cleared before position 0 is set, and view.h is reset
            // to 1, so position 0 ends as the only entry.
            view.i_3.clear();
            if (hasStableIds) {
				view.j.b();
            }
            view.i_3.put(0, true);
            if (hasStableIds) {
				view.j.a(view.b.getItemId(0), Integer.valueOf(0));
            }
            view.h = 1;
        }
        // Layout is requested only when neither view.c nor view.d is set.
        trackSelection: {
            if (view.c) {
                break trackSelection;
            }
            if (view.d) {
                break trackSelection;
            }
            view.f = true;
            view.a();
            view.requestLayout();
        }
		
	}
}
