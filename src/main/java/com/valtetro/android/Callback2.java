/*
 * Declares one callback, onComplete, which takes no arguments and returns nothing.
 */
package com.valtetro.android;

public interface Callback2 {
	public void onComplete();
}
