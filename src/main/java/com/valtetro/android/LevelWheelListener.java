/*
 * Records each index the level wheel settles on in the activity's pendingLevel, which the select
 * button reads later.
 */
package com.valtetro.android;

final class LevelWheelListener implements widget.picker.listener.PickerIndexListener
{
	LevelWheelListener(final LevelActivity pLevelActivity) {
		activity = pLevelActivity;
	}

	final LevelActivity activity;

	@Override
	public final void onIndexSelected(final int pSelected) {
		activity.pendingLevel = pSelected;
	}
}
