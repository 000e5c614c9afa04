/*
 * Answers the orders error dialog: success retries the load with the original error flag, so
 * another failure can show the dialog again; failure does nothing.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.ResultListener;

final class OrdersErrorCallback implements ResultListener {
    final OrdersResponseCallback callback;

    OrdersErrorCallback(OrdersResponseCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        callback.fragment.loadOrders(callback.showError);
    }

    @Override
    public final void onFailure() {

    }
}
