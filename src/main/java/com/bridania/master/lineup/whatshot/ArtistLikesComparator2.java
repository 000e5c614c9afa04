/*
 * Orders artists by sort rank, highest first, returning the rank difference cast to int.
 */
package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Artist;

import java.util.Comparator;

final class ArtistLikesComparator2 implements Comparator {

	@Override
	public int compare(Object aObj, Object bObj) {
		Artist a = (Artist) aObj;
        Artist b = (Artist) bObj;
		return (int)(b.getSortRank() - a.getSortRank());
	}
}
