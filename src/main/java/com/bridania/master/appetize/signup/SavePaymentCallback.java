/*
 * Handles the save-payment response for the card form. Success calls onCardSaved on the fragment's
 * PaymentCallback, ignoring the result body. An error's text is shown as a short toast.
 */
package com.bridania.master.appetize.signup;

import android.widget.Toast;

import retrofit.client.Response;

import com.valtetro.android.rest.RestCallback;

final class SavePaymentCallback extends RestCallback<Object> {
    final AppetizeCardDetailFragment fragment;

    SavePaymentCallback(AppetizeCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(final Object result, final Response response) {
        // The fragment's callback must have been resolved before the response arrives.
        fragment.callback.onCardSaved();
    }

    @Override
    public final void onError(final String error) {
        Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
