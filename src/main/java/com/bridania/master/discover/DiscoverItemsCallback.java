package com.bridania.master.discover;

/**
 * Item loaders keep a reference; it tells whether further pages can be loaded.
 */
public interface DiscoverItemsCallback {
    boolean hasMorePages();
}
