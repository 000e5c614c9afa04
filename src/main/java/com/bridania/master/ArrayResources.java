/*
 * Maps each named array to an int identifier, numbered consecutively from 2131623936 to 2131623974
 * in alphabetical order of name. Some fields take their value inline and the rest are blank finals
 * set in the static initializer, so the full sequence only appears when both parts are read
 * together.
 */
package com.bridania.master;

public final class ArrayResources {
	public static final int appetize_array_account_login = 2131623936;
	public static final int appetize_array_account_no_login = 2131623937;
	public static final int appetize_array_login_menu_list = 2131623938;
	public static final int appetize_array_no_login_menu_list = 2131623939;
	public static final int appetize_array_stadium_login_menu_list = 2131623940;
	public static final int appetize_array_stadium_no_login_menu_list = 2131623941;
	public static final int array_appetize = 2131623942;
	/**
	 * Blank final set in the static block. Without an inline initializer it is not a compile-time
	 * constant, so callers read it at run time instead of inlining it, and it cannot be used as a
	 * switch case label.
	 */
	public static final int gender_array;
	public static final int krux_events;
	public static final int krux_screens;
	public static final int map_excluded_categories;
	public static final int my_menu_categories = 2131623947;
	public static final int my_menu_spinner_entries;
	public static final int my_menu_spinner_values;
	public static final int my_schedule_sharing_entries = 2131623950;
	public static final int my_schedule_sharing_values = 2131623951;
	public static final int photo_bingo_official = 2131623952;
	public static final int photo_bingo_prizes;
	public static final int photo_bingo_random = 2131623954;
	public static final int poi_excluded_categories;
	public static final int poi_featured_subtypes;
	public static final int poi_reversed_categories = 2131623957;
	public static final int poi_sort_type_categories;
	public static final int pref_gallery_size_choices = 2131623959;
	public static final int pref_gallery_size_values = 2131623960;
	public static final int pref_gallery_slideshow_interval_choices = 2131623961;
	public static final int pref_gallery_slideshow_interval_values = 2131623962;
	public static final int pref_gallery_slideshow_transition_choices = 2131623963;
	public static final int pref_gallery_slideshow_transition_values = 2131623964;
	public static final int pref_gallery_sort_choices = 2131623965;
	public static final int pref_gallery_sort_values = 2131623966;
	public static final int scavenger_hunt_subtypes;
	public static final int sort_entries;
	public static final int sort_values;
	public static final int sorted_lineup_entries;
	public static final int sorted_lineup_values;
	public static final int vehicles = 2131623972;
	public static final int whats_hot_entries;
	public static final int whats_hot_values;

	static {
		// Fills the gaps in the inline sequence. For example, gender_array takes 2131623943, which
		// sits between array_appetize (2131623942) and krux_events (2131623944). Each blank final
		// must be assigned exactly once here or the class will not compile.
		gender_array = 2131623943;
		krux_events = 2131623944;
		krux_screens = 2131623945;
		map_excluded_categories = 2131623946;
		my_menu_spinner_entries = 2131623948;
		my_menu_spinner_values = 2131623949;
		photo_bingo_prizes = 2131623953;
		poi_excluded_categories = 2131623955;
		poi_featured_subtypes = 2131623956;
		poi_sort_type_categories = 2131623958;
		scavenger_hunt_subtypes = 2131623967;
		sort_entries = 2131623968;
		sort_values = 2131623969;
		sorted_lineup_entries = 2131623970;
		sorted_lineup_values = 2131623971;
		whats_hot_entries = 2131623973;
		whats_hot_values = 2131623974;
	}
}
