package com.bridania.master.settings3;

/**
 * Tabs of the artist, stage and parking profile pages, ranked by ProfileFragment.sortOrderFor.
 */
public enum ProfileIcons {
    SCHEDULE,
    ABOUT,
    SHARE,
    ABOUT_ICON,
    SHARE_ICON
}
