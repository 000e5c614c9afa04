/*
 * A POST StringRequest that sends a fixed string as its body.
 */
package com.bridania.master.contest;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class SignUpStringRequest extends StringRequest {

    final String body;

    SignUpStringRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        // Encoded with the platform default charset, which is UTF-8 on Android.
        return body.getBytes();
    }

}
