/*
 * Receives the discover screen's two user actions, a tap on a section's "view all" link with that
 * section's type and title, and a tap on an item with its 1-based rank across pages.
 */
package com.bridania.master.discover.view;

import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.discover.DiscoverItem;

public interface DiscoverViewAllListener {

    void onViewAllClick(DiscoverType type, String sectionTitle);

    void onItemClick(DiscoverItem item, int rank);

}
