/*
 * Posts the sign-up JSON as the request body to a fixed signup endpoint through the shared Volley
 * queue.
 */
package com.bridania.master.contest;

import android.content.Context;

import com.bridania.master.network.VolleyProvider;

import org.json.JSONObject;

public class NewsletterRequester {

    static final String TAG = NewsletterRequester.class.getSimpleName();

    public static void submitSignUp(Context context, JSONObject signup, SignUpResultListener resultListener) {
        // Stored statically because the response listeners read them; a newer call replaces them,
        // so replies to an earlier request reach the newest listener.
        SignUpRequestState.context = context;
        SignUpRequestState.resultListener = resultListener;
        final String postData = signup.toString();
        final SignUpStringRequest signupRequest =
                new SignUpStringRequest("http://services.newsletter-signup.example/api/Newsletter.svc/signup",
                        new SuccessResponseListener(), new ErrorResponseListener(), postData);
        VolleyProvider.getInstance(SignUpRequestState.context).getRequestQueue().add(signupRequest);
    }

}
