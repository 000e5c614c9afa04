/*
 * Closes MainActivity on refresh, acting exactly like a finish request from the caller.
 */
package com.valtetro.android;

final class ExitHandlerAlt implements Refreshable {
    final MainActivity activity;

    ExitHandlerAlt(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        activity.finish();
    }
}
