/*
 * Handles a tap on one additional-item row: it closes the picker dialog, shows the chosen name in
 * the option label, marks the item at that position selected and recalculates the total cost.
 */
package com.valtetro.android;

import android.view.View;
import android.widget.TextView;

final class AdditionalItemClickListener implements View.OnClickListener {
	AdditionalItemClickListener(final AdditionalItemAdapter additionalItemAdapter, final String pOptionString, final int pPosition) {
		adapter = additionalItemAdapter;
		optionString = pOptionString;
		position = pPosition;
	}

	final AdditionalItemAdapter adapter;
	final String optionString;
	final int position;

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param pView The view that was clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		adapter.dialog.dismiss();
		final TextView labelOption = (TextView) adapter.activity.findViewById(R.id.label_select_option);
		labelOption.setText(optionString);
		// The position is the adapter row and is used directly as an index into
		// clickedItem.additionalItems.
		adapter.activity.clickedItem.additionalItems.get(position).selected = true;
		ItemDetailsActivity.updateTotalCost(adapter.activity);
	}
}
