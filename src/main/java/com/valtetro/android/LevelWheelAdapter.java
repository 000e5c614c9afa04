/*
 * Supplies level names to a wheel picker. The item count and the text for each index both come
 * from the level list, and a null or empty list gives zero items.
 */
package com.valtetro.android;

import android.content.Context;

import com.valtetro.android.data.Level;

import java.util.ArrayList;

/**
 * Adapter for levels
 */
public final class LevelWheelAdapter extends ui.list.text.adapter.AbstractTextAdapter
{
    // ArrayList<Level>
    ArrayList<Level> levels;

    /**
     * Constructor
     */
    public LevelWheelAdapter(final Context context) {
        // This constructor leaves levels null, so the wheel shows no items.
        super(context);
    }

    /**
     * Constructor
     */
    public LevelWheelAdapter(final Context context, final c.a.a.f wheel, final ArrayList<Level> levels) {
        super(context, wheel);
        this.levels = levels;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        if (levels != null && levels.size() > 0) {
            count = levels.size();
        }
        return count;
    }

	@Override
	protected final CharSequence getItemText(final int index) {
		String levelText = "";
		// With no levels the text is empty. Otherwise the index is not range-checked and must be
		// below getItemCount(), for example 0 to 2 for three levels.
		if (levels != null && levels.size() > 0) {
			levelText = levels.get(index).name;
		}
		return levelText;
	}
}
