package com.valtetro.android;

final class LevelWheelListener implements c.a.a.b_2
{
	LevelWheelListener(final LevelActivity pLevelActivity) {
		activity = pLevelActivity;
	}

	final LevelActivity activity;

	@Override
	public final void a(final int pSelected) {
		// Stores the wheel index; LevelSelectListener reads it on confirm.
		activity.pendingLevel = pSelected;
	}
}
