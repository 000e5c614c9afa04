/*
 * Feeds a text list from the public rows field: callers assign rows and then call
 * notifyDataChanged, and each entry shows that row's code.
 */
package com.valtetro.android.adapter;

import android.content.Context;

import com.valtetro.android.data.RowNew;

import java.util.ArrayList;

import ui.list.text.ItemEnabler;
import ui.list.text.adapter.AbstractTextAdapter;

/**
 * 
 * Adapter for the rows list
 * 
 */
public final class RowNewAdapter extends AbstractTextAdapter {

	public ArrayList<RowNew> rows = null;

	public RowNewAdapter(Context context, ItemEnabler mEnabler) {
		super(context, mEnabler);
	}

	@Override
	public int getItemCount() {
		// A null or empty rows list counts as zero entries; getItemText likewise returns an empty
		// string rather than indexing into it.
		return rows != null && rows.size() > 0 ? rows.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return rows != null && rows.size() > 0 ? rows.get(index).code : "";
	}

	@Override
	public void notifyDataChanged() {
		super.notifyDataChanged();
	}

}
