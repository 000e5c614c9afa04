/*
 * Retry handler for ItemsForCounterCallback's error dialog. onSuccess stores a please-wait
 * progress dialog on the activity, so the callback's error path can dismiss it, and then reloads
 * items. onFailure finishes the screen.
 */
package com.valtetro.android;

import com.valtetro.android.adapter.ProgressDialogs;

final class ItemsForCounterRetryListener implements ResultListener {
    final ItemsForCounterCallback parent;
    ItemsForCounterRetryListener(ItemsForCounterCallback itemsCallback) {
        parent = itemsCallback;
    }

    @Override
    public final void onSuccess() {
        parent.activity.progressDialog = ProgressDialogs.showProgressDialog(parent.activity, parent.activity.getString(R.string.please_wait));
        parent.activity.loadItems();
    }

    @Override
    public final void onFailure() {
        parent.activity.finish();
    }
}
