package com.bridania.master.discover;

/**
 * Declares no methods; item loaders only keep a reference.
 */
public interface DiscoverItemsCallback {
}
