package com.bridania.master.reviews;

/**
 * The user's saved state of one POI or menu item: on My Menu, tried, waiting to sync, reviewed.
 */
public interface SaveRecord {
    long getSavedTime();

    boolean hasReview();

    boolean isDirty();

    boolean isTried();

    boolean isUserMenu();
}
