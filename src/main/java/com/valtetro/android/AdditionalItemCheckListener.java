/*
 * Keeps an additional item's selected flag in step with its checkbox and refreshes the total cost
 * after every change. When the clicked item's selectionMode is 1, checking a box first clears
 * every other selection, so only this item stays selected.
 */
package com.valtetro.android;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valtetro.android.data.AdditionalItem;

final class AdditionalItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	AdditionalItemCheckListener(final ItemDetailsActivity itemDetailsActivity, final AdditionalItem pItem, final CheckBox pCheckBox) {
		activity = itemDetailsActivity;
		item = pItem;
		checkBox = pCheckBox;
	}

	final ItemDetailsActivity activity;
	final AdditionalItem item;
	final CheckBox checkBox;

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (buttonView.isChecked()) {
			if (activity.clickedItem.selectionMode == 1) {
				// Unselect all others
				for (final AdditionalItem itemIt : activity.clickedItem.additionalItems) {
					itemIt.selected = false;
				}
				// The listener is detached while other selections are cleared and this box is
				// checked again, so those programmatic changes don't call back into this method.
				// setChecked(true) puts this box back if clearSelections unchecked it.
				checkBox.setOnCheckedChangeListener(null);
				ItemDetailsActivity.clearSelections(activity);
				checkBox.setChecked(true);
				checkBox.setOnCheckedChangeListener(AdditionalItemCheckListener.this);
			}
			item.selected = true;
			ItemDetailsActivity.updateTotalCost(activity);
		}
		else {
			item.selected = false;
			ItemDetailsActivity.updateTotalCost(activity);
		}
	}
}
