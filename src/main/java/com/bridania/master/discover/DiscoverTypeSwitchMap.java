/*
 * Maps each DiscoverType ordinal to a fixed case number from 1 to 9, so that code can switch on an
 * int instead of the enum.
 */
package com.bridania.master.discover;

import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;

final class DiscoverTypeSwitchMap {

	static final int discoverTypeCases[];
	
	static {
		// Sized from values(), so every ordinal is a valid index, and any slot not assigned below
		// stays 0.
		discoverTypeCases = new int[DiscoverType.values().length];
	    try {
	        // Each assignment is guarded against NoSuchFieldError, so a constant absent from the
	        // enum at runtime leaves its slot at 0 instead of failing class initialization.
	        discoverTypeCases[DiscoverType.MOST_SCHEDULED_EVENTS.ordinal()] = 2;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.FEATURED_EVENTS.ordinal()] = 3;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.FEATURED_ARTISTS.ordinal()] = 6;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.POI_CATEGORIES.ordinal()] = 4;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.MOST_LIKED_ARTISTS.ordinal()] = 1;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.HIGHEST_RATED_VENDORS.ordinal()] = 5;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.LINEUP.ordinal()] = 9;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.FEATURED_POIS.ordinal()] = 7;
	    } catch (NoSuchFieldError e) {}
	    try {
	        discoverTypeCases[DiscoverType.FEATURED_ARTISTS_POIS.ordinal()] = 8;
	    } catch (NoSuchFieldError e) {}
	}
}
