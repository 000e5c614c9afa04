/*
 * Orders discover models by name, ignoring case and a leading "the " or "The "; null names sort
 * after all others and two nulls compare equal.
 */
package com.bridania.master.discover;

import com.bridania.master.discover.model.DiscoverModel;

import java.util.Comparator;

final class DiscoverItemTitleComparator implements Comparator {

	final DiscoverViewAllFragment fragment;

	DiscoverItemTitleComparator(DiscoverViewAllFragment discoverViewAllFragment) {
		this.fragment = discoverViewAllFragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		final DiscoverModel discoverModel1 = (DiscoverModel) lhs;
		final DiscoverModel discoverModel2 = (DiscoverModel) rhs;
		String s1 = discoverModel1.getName();
		String s2 = discoverModel2.getName();
		if(s1 == null && s2 == null) {
			return 0;
		} else if(s1 == null) {
		    // Returning 1 when only the left name is null keeps nulls at the end of an ascending
		    // sort.
		    return 1;
		} else if(s2 == null) {
		    return -1;
		} else {
			if(s1.startsWith("the ") || s1.startsWith("The ")) {
				s1 = s1.substring(4);
			}
			if(s2.startsWith("the ") || s2.startsWith("The ")) {
				s2 = s2.substring(4);
			}
		    return s1.toLowerCase().compareTo(s2.toLowerCase());
		}
	}
}
