/*
 * BaseAdapter with no-op refresh and reset hooks that subclasses may override.
 */
package com.bridania.master.adapter;

import android.widget.BaseAdapter;

public abstract class EmptyBaseAdapter extends BaseAdapter {
    public void refresh() {
    }

    public void reset() {
    }
}
