/*
 * Dialog outcome handler for VendorsCallback errors. onSuccess fetches vendors again through the
 * activity, and onFailure finishes the activity.
 */
package com.valtetro.android;

final class VendorsRetryListener implements ResultListener {
    final VendorsCallback parent;
    VendorsRetryListener(VendorsCallback vendorsCallback) {
        parent = vendorsCallback;
    }

    @Override
    public final void onSuccess() {
        parent.activity.fetchVendors();
    }

    @Override
    public final void onFailure() {
        parent.activity.finish();
    }
}
