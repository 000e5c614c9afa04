/*
 * Feeds a text list from the public seats field: callers assign seats and then call
 * notifyDataChanged, and each entry shows that seat's code.
 */
package com.valtetro.android.adapter;

import android.content.Context;

import com.valtetro.android.data.SeatNew;

import java.util.ArrayList;

import ui.list.text.ItemEnabler;
import ui.list.text.adapter.AbstractTextAdapter;

/**
 * 
 * Adapter for new style seat list
 * 
 */
public final class SeatNewAdapter extends AbstractTextAdapter {

	public ArrayList<SeatNew> seats = null;

	public SeatNewAdapter(Context context, ItemEnabler mEnabler) {
		super(context, mEnabler);
	}

	@Override
	public int getItemCount() {
		// A null or empty seats list counts as zero entries; getItemText likewise returns an empty
		// string rather than indexing into it.
		return seats != null && seats.size() > 0 ? seats.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return seats != null && seats.size() > 0 ? seats.get(index).code : "";
	}

	@Override
	public void notifyDataChanged() {
		super.notifyDataChanged();
	}

}
