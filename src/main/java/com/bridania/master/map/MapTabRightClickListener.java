/*
 * Click listener that opens or closes the right-hand drawer of the MapTabActivity it was built
 * with.
 */
package com.bridania.master.map;

import android.view.View;

import com.bridania.master.base.DrawerSide;

final class MapTabRightClickListener implements View.OnClickListener {

	final MapTabActivity activity;

	MapTabRightClickListener(MapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleDrawer(DrawerSide.RIGHT);
	}

}
