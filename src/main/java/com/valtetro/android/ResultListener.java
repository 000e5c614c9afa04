/*
 * Callback pair that reports whether an operation succeeded or failed, with no payload.
 */
package com.valtetro.android;

public interface ResultListener {
	
	public void onSuccess();
	
	public void onFailure();

}
