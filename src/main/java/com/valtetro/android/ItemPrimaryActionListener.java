package com.valtetro.android;

import android.view.View;

final class ItemPrimaryActionListener implements View.OnClickListener
{
	ItemPrimaryActionListener(final ItemDetailsActivity itemDetailsActivity) {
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
		// The primary button delegates to verifyLoginAddAllItems on the item details activity.
		ItemDetailsActivity.validateAndAddToCart(activity);
	}
}
