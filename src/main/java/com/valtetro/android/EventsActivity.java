package com.valtetro.android;

import android.os.Bundle;

/**
 * The home screen opened on its events tab.
 */
public class EventsActivity extends HomeActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showEventFragment();
	}
}
