/*
 * Result listener that finishes the fast-order activity on success and does nothing on failure.
 */
package com.valtetro.android;

final class FastOrderFinishCallback implements ResultListener {
    final FastOrderActivity activity;

    FastOrderFinishCallback(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess() {
        activity.finish();
    }
}
