package com.valtetro.android;

import android.view.View;

/**
 * Click listener that does nothing. Attaching it still makes the view clickable.
 */
final class HomeNoopClickListener implements View.OnClickListener
{
	HomeNoopClickListener(final HomeActivity homeActivity) {
		activity = homeActivity;
	}
	
	final HomeActivity activity;

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param pView The view that was clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		// No op.
	}
}
