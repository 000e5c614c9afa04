/*
 * Looks up a resource by URL; ImageLoader2 returns a decoded bitmap or null.
 */
package com.bridania.master.util;

public interface ResourceLookup {
    Object get(String url);
}
