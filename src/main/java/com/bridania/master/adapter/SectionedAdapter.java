/*
 * Wraps another adapter and interleaves header rows from SectionRenderers between its items.
 * rebuildRows flattens the delegate into one row list when the adapter is constructed and again
 * whenever the delegate notifies through SectionDataObserver. Renderers get keys 1 to n in list
 * order, and each key is also that header's view type.
 */
package com.bridania.master.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SectionedAdapter<E> extends EmptyBaseAdapter {
    public final EmptyBaseAdapter delegate;
    private final Map<Integer, SectionRenderer<E>> renderersByType;
    public final List<SectionRow<E>> rows;
    private final List<SectionRenderer<E>> renderers;

    public SectionedAdapter(EmptyBaseAdapter emptyBaseAdapter, List<SectionRenderer<E>> list) {
        this.delegate = emptyBaseAdapter;
        this.rows = new ArrayList();
        this.renderers = list;
        this.renderersByType = new HashMap();
        // Keys start at 1 so that view type 0 stays free for item rows.
        int i = 0;
        while (i < list.size()) {
            int key = i + 1;
            this.renderersByType.put(Integer.valueOf(key), list.get(i));
            i = key;
        }
        // The observer is registered before the first build, so later delegate changes keep the
        // rows in sync.
        this.delegate.registerDataSetObserver(new SectionDataObserver(this));
        rebuildRows();
    }

    public final void refresh() {
        this.delegate.refresh();
    }

    /**
     * Delegates to reset.
     */
    public final void reset() {
        this.delegate.reset();
    }

    /**
     * Example: items A and B with one renderer that returns true only for (null, A) give the rows
     * [header 1, A@0, B@1].
     */
    final void rebuildRows() {
        this.rows.clear();
        Object previousItem = null;
        for (int i = 0; i < this.delegate.getCount(); i++) {
            Object item = this.delegate.getItem(i);
            // Renderer key adds a header before this item whenever its isSameSection returns true.
            // The previous item is null for the first row.
            int key = 1;
            // Several renderers may each add a header before the same item, in key order.
            while (key <= this.renderersByType.size()) {
                if (((SectionRenderer) this.renderersByType.get(Integer.valueOf(key))).isSameSection(previousItem, item)) {
                    this.rows.add(new SectionRow(key));
                }
                key++;
            }
            this.rows.add(new SectionRow(true, item, i));
            previousItem = item;
        }
    }

    public final int getCount() {
        return this.rows.size();
    }

    public final Object getItem(int i) {
        SectionRow sectionRow = (SectionRow) this.rows.get(i);
        // Header rows return null.
        return sectionRow.isItem ? this.delegate.getItem(sectionRow.index) : null;
    }

    public final long getItemId(int i) {
        // Out-of-range positions and header rows both report -1 rather than throwing.
        if (this.rows.size() > i) {
            SectionRow sectionRow = (SectionRow) this.rows.get(i);
            if (sectionRow.isItem) {
                return this.delegate.getItemId(sectionRow.index);
            }
        }
        return -1;
    }

    public final int getViewTypeCount() {
        // One view type for items plus one per renderer, so header types 1..n stay below this
        // count.
        return this.renderers.size() + 1;
    }

    public final int getItemViewType(int i) {
        SectionRow sectionRow = (SectionRow) this.rows.get(i);
        return !sectionRow.isItem ? sectionRow.index : 0;
    }

    public final boolean isEnabled(int i) {
        return true;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        SectionRow sectionRow = (SectionRow) this.rows.get(i);
        int rendererKey;
        if (sectionRow.isItem) {
            // The recycled view passes through unchanged, and the delegate sees its own position.
            return this.delegate.getView(sectionRow.index, view, viewGroup);
        }
        rendererKey = sectionRow.index;
        // A header row is rendered from the first item row that follows it.
        while (true) {
            List<SectionRow<E>> list = this.rows;
            // rebuildRows always adds an item row right after any run of headers, so this forward
            // scan stops inside the list, skipping stacked headers.
            i++;
            sectionRow = (SectionRow) list.get(i);
            if (sectionRow.isItem) {
                return ((SectionRenderer) this.renderersByType.get(Integer.valueOf(rendererKey))).bindView(sectionRow.item, view);
            }
        }
    }
}
