package com.valtetro.android;

import android.view.View;

final class ItemCartButtonListener implements View.OnClickListener {
	ItemCartButtonListener(final ItemDetailsActivity itemDetailsActivity) {
		activity = itemDetailsActivity;
	}

	final ItemDetailsActivity activity;

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param pView The view that was clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		// Toggles the side menu open or closed from the item details screen.
		activity.slidingMenuHelper.slidingMenu.toggle();
	}
}
