package com.bridania.master.map.pro.roadtrip.detail;

/**
 * Pin Category Model Object
 */
public final class PinCategory {
	/**
	 * Filled from MapPinCategory; absent keys read as 0 or "".
	 */
	public long id;
	public String name;
	public int sortOrder;
	public String color;
}
