/*
 * Declares two callbacks, onRetry and onConfirm, taking no arguments and returning nothing.
 */
package com.bridania.master.camera;

public interface FilterActionListener {
	
	public abstract void onRetry();
	
	public abstract void onConfirm();
	
}
