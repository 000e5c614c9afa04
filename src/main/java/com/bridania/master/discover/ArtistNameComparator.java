/*
 * Orders artists by title, ignoring case and a leading "the " or "The ", and places null titles
 * after all non-null ones; two null titles compare equal.
 */
package com.bridania.master.discover;

import com.bridania.master.model.Artist;

import java.util.Comparator;

final class ArtistNameComparator implements Comparator {

	final DiscoverViewAllFragment fragment;

	ArtistNameComparator(DiscoverViewAllFragment discoverViewAllFragment) {
		this.fragment = discoverViewAllFragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		final Artist artist1 = (Artist) lhs;
		final Artist artist2 = (Artist) rhs;
		String s1 = artist1.getTitle();
		String s2 = artist2.getTitle();
		if (s1 == null && s2 == null) {
			return 0;
		}
		// sort nulls to the end
		else if (s1 == null) {
			return 1;
		} else if (s2 == null) {
			return -1;
		}
		else {
			// ignore "the " at beginning of string
			if (s1.startsWith("the ") || s1.startsWith("The ")) {
				// Example: "The Cure" becomes "Cure", so it sorts between "Blur" and "Doors".
				// Other spellings such as "THE " are kept.
				s1 = s1.substring(4);
			}
			if (s2.startsWith("the ") || s2.startsWith("The ")) {
				s2 = s2.substring(4);
			}

			return s1.toLowerCase().compareTo(s2.toLowerCase());
		}
	}
}
