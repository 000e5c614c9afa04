/*
 * Completion callback that signals either success or an error carrying a message.
 */
package com.valtetro.android.data;

public interface ActionCallback {
	void onError(String message);

	void onSuccess();
}
