/*
 * Callback that receives the dialog together with the old and new password text when the user
 * saves.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;

public interface ChangePasswordCallback {
	public void onPasswordChanged(Dialog dialog, String oldPassword, String newPassword);
}
