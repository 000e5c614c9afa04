/*
 * Receives the raw text typed into the password prompt dialog.
 */
package com.valtetro.android.dialogs;

public interface PasswordCallback {
	public void onPasswordEntered(String password);
}
