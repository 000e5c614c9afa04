/*
 * Holds the shared log tag and one SettingsParser created at class initialization.
 */
package com.bridania.master.settings2;

public class SettingsHolder {
	public final static String TAG = SettingsHolder.class.getSimpleName();
	public static final SettingsParser parser;
	static {
		parser = new SettingsParser();
	}
}
