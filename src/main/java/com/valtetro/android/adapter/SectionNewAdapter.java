/*
 * Feeds a text list from the public sections field: callers assign sections and then call
 * notifyDataChanged, and each entry shows that section's code.
 */
package com.valtetro.android.adapter;

import android.content.Context;

import com.valtetro.android.data.SectionNew;

import java.util.ArrayList;

import ui.list.text.ItemEnabler;
import ui.list.text.adapter.AbstractTextAdapter;

/**
 * 
 * Adapter for the sections list
 * 
 */
public final class SectionNewAdapter extends AbstractTextAdapter {

	public ArrayList<SectionNew> sections = null;

	public SectionNewAdapter(Context context, ItemEnabler mEnabler) {
		super(context, mEnabler);
	}

	@Override
	public int getItemCount() {
		// A null or empty sections list counts as zero entries; getItemText likewise returns an
		// empty string rather than indexing into it.
		return sections != null && sections.size() > 0 ? sections.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return sections != null && sections.size() > 0 ? sections.get(index).code : "";
	}

	@Override
	public void notifyDataChanged() {
		super.notifyDataChanged();
	}

}
