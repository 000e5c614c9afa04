/*
 * Single-method contract with a no-argument refresh call for implementers.
 */
package com.bridania.master.map.pro.roadtrip.detail;

public interface Refreshable {
	void refresh();
}
