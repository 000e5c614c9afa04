/*
 * Spinner adapter over ListItem entries that shows each title in both the closed view and the
 * drop-down, with no secondary line.
 */
package com.bridania.master.adapter;

import java.util.List;

public final class ListItemAdapter extends BaseSpinnerAdapter {
    public List<ListItem> items;

    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    public ListItemAdapter(List<ListItem> list) {
        this.items = list;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final ListItem getItemAt(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        // Ids are positions, so they shift when the list changes.
        return i;
    }

    public final CharSequence getDropDownText(int i) {
        return getText(i);
    }

    public final CharSequence getSecondaryText(int i) {
        return null;
    }

    public final CharSequence getText(int i) {
        return getItemAt(i).title;
    }

    /**
     * Overrides the base 14dp; only used when the platform spinner layout is inflated.
     */
    public final float getTextSize() {
        return 18.0f;
    }
}
