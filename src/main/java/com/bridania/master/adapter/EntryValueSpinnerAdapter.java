/*
 * Spinner adapter over a string array shown in uppercase, with optional parallel int values used
 * as item ids.
 */
package com.bridania.master.adapter;

import java.util.Locale;

public final class EntryValueSpinnerAdapter extends BaseSpinnerAdapter {
    private String[] entries;
    private int[] values;

    public final Object getItem(int i)
    {
        return getUpperEntry(i);
    }

    public EntryValueSpinnerAdapter(String[] entries) {
        this(entries, null);
    }

    public EntryValueSpinnerAdapter(String[] entries, int[] values) {
        // With values given, entries must not be null either, because its length is read here.
        if (values != null && entries.length != values.length) {
            throw new IllegalArgumentException("entries and values must be the same length.");
        }
        this.entries = entries;
        this.values = values;
    }

    public final int getCount() {
        // A null entries array yields an empty spinner; this can happen only when values is null.
        return this.entries == null ? 0 : this.entries.length;
    }

    private String getUpperEntry(int position) {
        // Case mapping uses the device's default locale, so the same entry can uppercase
        // differently on different devices.
        return this.entries[position].toUpperCase(Locale.getDefault());
    }

    public final long getItemId(int position) {
        // Without values the id is the position; with values {10, 20}, position 1 has id 20.
        return this.values == null ? (long) position : (long) this.values[position];
    }

    public final CharSequence getDropDownText(int position) {
        return getUpperEntry(position).toUpperCase(Locale.getDefault());
    }

    public final CharSequence getSecondaryText(int position) {
        return null;
    }

    public final CharSequence getText(int position) {
        return getUpperEntry(position).toUpperCase(Locale.getDefault());
    }
}
