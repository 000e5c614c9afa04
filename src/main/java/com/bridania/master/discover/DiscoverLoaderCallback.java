package com.bridania.master.discover;

/**
 * Section loaders keep a reference; it tells whether further pages can be loaded.
 */
public interface DiscoverLoaderCallback {
    boolean hasMorePages();
}
