package com.bridania.master.adapter;

/**
 * A header row has isItem false, a null item and the renderer key as its index. An item row keeps
 * the delegate position.
 */
public final class SectionRow<E> {
    public final boolean isItem;
    public final E item;
    public final int index;

    public SectionRow(int i) {
        this(false, null, i);
    }

    public SectionRow(boolean z, E e, int i) {
        this.isItem = z;
        this.item = e;
        this.index = i;
    }
}
