/*
 * Pairs a heading label with a list of item labels; each group starts with an empty list, and two
 * groups are equal when their label texts match ignoring case.
 */
package com.bridania.master.map.pro.cluster;

import java.util.ArrayList;
import java.util.List;

public final class PinGroup {

    public PinLabel label;

    public List<PinLabel> items;

    public PinGroup(String label) {
        this.label = new PinLabel(label);
        this.items = new ArrayList<PinLabel>();
    }

    public PinGroup(String label, int color) {
        this.label = new PinLabel(label, color);
        this.items = new ArrayList<PinLabel>();
    }

    public final void addItem(PinLabel item) {
        this.items.add(item);
    }

    /**
     * False for an empty list as well as for a null one.
     */
    public final boolean hasItems() {
        return this.items != null && this.items.size() > 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PinGroup) {
            return this.label.text.equalsIgnoreCase(((PinGroup) o).label.text);
        } else {
            return super.equals(o);
        }
    }
}
