/*
 * Listener with separate entries for a message string and a User result.
 */
package com.valtetro.android.data;

public interface ResultListener {
	void onMessage(String message);

	void onUser(User user);
}
