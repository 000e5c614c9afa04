package com.valtetro.android;

import android.content.DialogInterface;

final class ItemDialogOkListener implements DialogInterface.OnClickListener
{
	ItemDialogOkListener(final ItemDetailsActivity itemDetailsActivity) {
		activity = itemDetailsActivity;
	}

	final ItemDetailsActivity activity;
	
	/**
	 * This method is called when a button in the dialog is clicked.
	 *
	 * @param dialog the dialog that received the click.
	 * @param which the button that was clicked (ex. <code>BUTTON1</code>) or the position of the item clicked.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The item is added to the cart only when AppUtils.enableSavedFlag returns true for this
		// activity.
		if (AppUtils.enableSavedFlag(activity)) {
			activity.addItemToCart();
		}
	}
}
