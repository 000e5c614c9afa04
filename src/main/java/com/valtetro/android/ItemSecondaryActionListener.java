package com.valtetro.android;

import android.view.View;

final class ItemSecondaryActionListener implements View.OnClickListener
{
	ItemSecondaryActionListener(final ItemDetailsActivity itemDetailsActivity) {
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
		// The secondary button delegates to saveItem on the item details activity.
		activity.addItemToCart();
	}
}
