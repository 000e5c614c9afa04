package com.bridania.master.lineup.whatshot;

/**
 * View mode constants.
 */
final class WhatsHotViewMode {

	/**
	 * MODE_SECOND is MODE_FIRST + 1, so the modes are 1 and 2.
	 */
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = MODE_FIRST + 1;
	
	protected WhatsHotViewMode() {
	}
	
	private static final int[] MODES = new int[] { MODE_FIRST, MODE_SECOND};
	
}
