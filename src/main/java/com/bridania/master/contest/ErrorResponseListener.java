/*
 * Handles a failed sign-up request: it logs the Volley error message and passes it, possibly null,
 * to the result listener stored for the latest request.
 */
package com.bridania.master.contest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class ErrorResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        final String errorMessage = error.getMessage();

        VolleyLog.d(NewsletterRequester.TAG, "Error: " + errorMessage);

        SignUpRequestState.resultListener.onError(errorMessage);
    }
}
