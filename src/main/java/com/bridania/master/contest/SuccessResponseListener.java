/*
 * Treats any successful response as sign-up success and ignores its content.
 */
package com.bridania.master.contest;

import com.android.volley.Response;

final class SuccessResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object response) {
        SignUpRequestState.resultListener.onSuccess();
    }
}
