/*
 * One row of SectionedAdapter: either an item row holding its delegate position, or a header row
 * whose index is a renderer key.
 */
package com.bridania.master.adapter;

public final class SectionRow<E> {
    public final boolean isItem;
    public final E item;
    public final int index;

    public SectionRow(int index) {
        this(false, null, index);
    }

    public SectionRow(boolean isItem, E item, int index) {
        this.isItem = isItem;
        this.item = item;
        this.index = index;
    }
}
