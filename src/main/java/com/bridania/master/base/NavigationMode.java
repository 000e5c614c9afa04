package com.bridania.master.base;

/**
 * Object containing values representing different list navigation types for the action bar.
 */
public final class NavigationMode {

	/**
	 * Flag for list navigation mode.
	 */
	public static final int LIST = 1;

	/**
	 * Flag for tabbed navigation mode.
	 */
	public static final int TABS = 2;

    /**
     * Lists both modes. selectTab handles exactly these two.
     */
    private static final int[] VALUES = new int[]{LIST, TABS};
}
