package com.bridania.master.discover;

/**
 * Declares no methods; section loaders only keep a reference.
 */
public interface DiscoverLoaderCallback {
}
