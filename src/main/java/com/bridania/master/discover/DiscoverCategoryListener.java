/*
 * Receives a single string when a discover section reports a selection.
 */
package com.bridania.master.discover;

public interface DiscoverCategoryListener {
    void onCategorySelected(String category);
}
