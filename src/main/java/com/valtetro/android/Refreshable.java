/*
 * Contract for an object that reloads its state or content when refresh is called.
 */
package com.valtetro.android;

public interface Refreshable {
	
	public void refresh();

}
