package com.valtetro.android;

import android.view.View;

final class ItemFinishClickListener implements View.OnClickListener
{
	ItemFinishClickListener(final ItemDetailsActivity itemDetailsActivity) {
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
		// Closes the item details screen without touching the cart.
		activity.finish();
	}
}
