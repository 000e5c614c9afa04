package com.bridania.master.settings3;

/**
 * Tabs of a point of interest's profile page, ranked by ProfileFragment.sortOrderFor.
 */
public enum ProfileSections {
    MENU,
    ABOUT,
    REVIEWS,
    SHARE
}
