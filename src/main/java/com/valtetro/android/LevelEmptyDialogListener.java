/*
 * Serves as LevelsCallback's callback for the no-levels alert; its refresh closes the level
 * screen.
 */
package com.valtetro.android;

final class LevelEmptyDialogListener implements Refreshable
{
	LevelEmptyDialogListener(final LevelsCallback owner) {
		this.owner = owner;
	}
	
	final LevelsCallback owner;
	
	@Override
	public final void refresh() {
		owner.activity.finish();
	}
}
