package com.bridania.master.modelcore.callback;

/**
 * Marker interface for objects that may be kept in a cache.
 */
public interface CacheableModel {
}
