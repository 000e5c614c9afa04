/*
 * Callback for the timeline activity's account sync; it ignores both success and failure.
 */
package com.bridania.master.timeline;

import com.bridania.master.api.ApiCallback;

final class TimelineActivityCallback implements ApiCallback {
    final TimelineActivity activity;
    TimelineActivityCallback(TimelineActivity activity) {
        this.activity = activity;
    }
    public final void onSuccess() { }

    public final void onError() { }
}
