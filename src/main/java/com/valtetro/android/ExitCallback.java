/*
 * Finishes MainActivity when the result succeeds; a failure does nothing and leaves it open.
 */
package com.valtetro.android;

final class ExitCallback implements ResultListener {
    final MainActivity activity;

    ExitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.finish();
    }

    @Override
    public final void onFailure() {
    }
}
