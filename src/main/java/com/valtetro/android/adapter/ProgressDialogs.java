package com.valtetro.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valtetro.android.R;

/**
 * 
 * Helper class to create a progress dialogs with a given label
 * 
 */
public final class ProgressDialogs {

	/**
	 * Create a basic progress dialog to use in the app
	 * 
	 * @param context
	 *            the context of requesting progress dialog
	 * @param label
	 *            the text label of progress dialog
	 * @return the progress dialog
	 */
	public static Dialog showProgressDialog(Context context, String label) {
		Dialog progressDialog = new Dialog(context,
				R.style.full_screen_dialog);
		progressDialog.setContentView(R.layout.progress_dialog);
		((TextView) progressDialog.findViewById(R.id.label_loading))
				.setText(label);
		// The back key and outside touches do not close it. The returned dialog is already
		// showing, and the caller must dismiss it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

}
