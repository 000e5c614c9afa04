package com.valtetro.android;

import android.view.View;

final class ItemNoopClickListener2 implements View.OnClickListener
{
	/**
	 * Click listener that does nothing. Attaching it still makes the view clickable.
	 */
	ItemNoopClickListener2(final ItemDetailsActivity itemDetailsActivity) {
		activity = itemDetailsActivity;
	}

	final ItemDetailsActivity activity;

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param pView The view that was clicked.
	 */
	@Override
	public final void onClick(final View pView) {}
}
