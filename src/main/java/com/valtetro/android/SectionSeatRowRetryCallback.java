/*
 * Answers the retry dialog shown after a failed seat-row load: success reloads the seat rows
 * through the activity, failure closes the activity.
 */
package com.valtetro.android;

final class SectionSeatRowRetryCallback implements ResultListener {
    SectionSeatRowLoadCallback loadCallback;
    SectionSeatRowRetryCallback(SectionSeatRowLoadCallback sectionSeatRowLoadCallback) {
        loadCallback = sectionSeatRowLoadCallback;
    }

    @Override
    public void onSuccess() {
        loadCallback.activity.loadSeatRows();
    }

    @Override
    public void onFailure() {
        loadCallback.activity.finish();
    }
}
