package com.bridania.master.lineup.whatshot;

/**
 * View mode constants.
 */
final class WhatsHotViewMode {

	/**
	 * MODE_SECOND is MODE_FIRST + 1 and MODES is MODE_SECOND + 1, so the modes are 1, 2 and 3.
	 */
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = MODE_FIRST + 1;
	
	protected WhatsHotViewMode() {
	}
	
	public static final int MODES = MODE_SECOND + 1;
	
}
