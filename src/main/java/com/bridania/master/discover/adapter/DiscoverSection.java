/*
 * Describes one discover section: its title, display type, items, page size, rank display and
 * position among the other sections. Its natural order is its order value, which DiscoverAdapter2
 * sorts on.
 */
package com.bridania.master.discover.adapter;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;

import java.util.List;

public final class DiscoverSection implements Comparable {

    final CharSequence title;
    final List<? extends DiscoverItem> items;
    final DiscoverType type;
    final int itemsPerPage;
    final boolean showRanks;
    final int customLayoutId;
    private final int order;
    private final boolean enabled;

    @Override
    public final int compareTo(Object another) {
        DiscoverSection that = (DiscoverSection) another;
        // Sorts ascending by order. For example, order 2 against order 5 gives -3, so the first
        // section comes first.
        return this.order - that.order;
    }

    public DiscoverSection(DiscoverType type, CharSequence title, int itemsPerPage,
                           boolean showRanks, List<? extends DiscoverItem> items, int order,
                           boolean enabled) {

        this(type, title, itemsPerPage, showRanks, items, order, enabled, (byte) 0);
    }

    private DiscoverSection(DiscoverType type, CharSequence title, int itemsPerPage,
                            boolean showRanks, List<? extends DiscoverItem> items, int order,
                            boolean enabled, byte _unused) {

        this.type = type;
        this.title = title;
        // Always -1, so DiscoverGroupView's inflateCustomLayout, which needs a positive id, falls
        // back to the layout chosen by type.
        customLayoutId = -1;
        this.items = items;
        this.itemsPerPage = itemsPerPage;
        this.showRanks = showRanks;
        this.order = order;
        this.enabled = enabled;
    }
}
