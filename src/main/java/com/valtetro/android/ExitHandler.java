/*
 * Finishes MainActivity whenever refresh is called, so a refresh closes the screen.
 */
package com.valtetro.android;

final class ExitHandler implements Refreshable {
    final MainActivity activity;

    ExitHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        activity.finish();
    }
}
