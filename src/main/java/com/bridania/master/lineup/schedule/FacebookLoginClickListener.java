/*
 * Handles the confirm button of a login dialog whose layout holds a username box and a password
 * box. It saves the typed credentials to preferences, hides the keyboard, shows a blocking
 * progress dialog and then calls ScheduleSyncHelper.loadData. It passes a SyncCompletionHandler
 * that holds the progress dialog and dismisses it when the sync reports a result.
 */
package com.bridania.master.lineup.schedule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.lineup.ScheduleSyncHelper;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

final class FacebookLoginClickListener implements DialogInterface.OnClickListener {
	final View view;
	final MyScheduleFragment fragment;

	FacebookLoginClickListener(
			final MyScheduleFragment fragment, 
			final View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onClick(
			final DialogInterface dialog, 
			final int which) {
		// The ids are looked up inside the held dialog layout, not in the activity, so view must
		// be the layout that contains both boxes.
		final EditText username = (EditText) view.findViewById(IdRes.username_box);
		final EditText password = (EditText) view.findViewById(IdRes.password_box);

		final String usernameText = username.getText().toString();
		final String passwordText = password.getText().toString();

		// The username is saved through the user preferences object and the password through the
		// static AppPreferences setter. Both are written before loadData is called.
		PreferencesRegistry.getUserPrefs().setScheduleSyncUsername(usernameText);
		PreferencesRegistry.getUserPrefs();
		AppPreferences.setScheduleSyncPassword(passwordText);

		// Uses the username box's window token to hide the soft keyboard before the progress
		// dialog appears.
		final InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(username.getWindowToken(), 0);

		final Context context = fragment.getContext();
		final ProgressDialog progressDialog = new ProgressDialog(context);
		final String title = context.getString(StringRes.facebook_title_dialog);
		final String message = context.getString(StringRes.facebook_message_dialog);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		// The dialog is indeterminate and cannot be cancelled, so the user cannot close it; it is
		// dismissed in SyncCompletionHandler.
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The same context goes to the handler, which uses it to load the result dialog's strings.
		ScheduleSyncHelper.loadData(new SyncCompletionHandler(
				fragment, 
				progressDialog, 
				context));
	}
}
