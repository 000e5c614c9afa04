/*
 * Builds an AlertDialog around the chase_meal_dialog layout, with OK and Cancel buttons wired to
 * the caller's two listeners. The dialog is created here but not shown; callers show it through
 * the public dialog field.
 */
package com.valtetro.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public final class MealChoiceDialog {
	public AlertDialog dialog;
	private Context context;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener positiveListener;

	public MealChoiceDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		this.context = context;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		// Inflated with no parent because the dialog supplies the container when the view is set
		// on the builder.
		View dialogLayout = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chase_meal_dialog, null);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
		dialogBuilder.setPositiveButton("OK", this.positiveListener).setNegativeButton("Cancel", this.negativeListener).setView(dialogLayout);
		dialog = dialogBuilder.create();
		// A touch outside cancels the dialog, which dismisses it without calling the negative
		// listener.
		dialog.setCanceledOnTouchOutside(true);
	}
}
