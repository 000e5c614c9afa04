/*
 * Wraps a fragment as one tab of a MapTabActivity, passing the host activity, tag, fragment class
 * and arguments on to FragmentWrapper. Before the tab's fragment is attached, it empties the
 * pin-type holder view so the new tab starts without pin-type views left by the previous one.
 */
package com.bridania.master.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.bridania.master.IdRes;
import com.bridania.master.fragmentwrapper.FragmentWrapper;

public final class MapFragmentTab<T extends Fragment> extends FragmentWrapper<T> {

	final MapTabActivity activity;

	public MapFragmentTab(MapTabActivity activity, Activity hostActivity, String tag, Class clazz, Fragment existingFragment, Bundle arguments) {
		// The raw Class is cast unchecked to Class<T>; a class that is not a T is not caught here.
		super(hostActivity, tag, (Class<T>) clazz, existingFragment, arguments);
		this.activity = activity;
	}

	public MapFragmentTab(MapTabActivity activity, Activity hostActivity, String tag, Class fragType, Bundle args) {
		// Passes null as the existing fragment, so FragmentWrapper gets no instance to reuse.
		super(hostActivity, tag, (Class<T>) fragType, null, args);
		this.activity = activity;
	}

	@Override
	public void attachFragment(FragmentTransaction transaction) {
		// clear the pin type views
		LinearLayout pinTypesHolder = (LinearLayout) activity.getView().findViewById(IdRes.pin_types_holder);
		// The holder may be absent from the current layout; then there is nothing to clear and
		// attaching goes ahead.
		if (pinTypesHolder != null) {
			pinTypesHolder.removeAllViews();
		}
		super.attachFragment(transaction);
	}

}
