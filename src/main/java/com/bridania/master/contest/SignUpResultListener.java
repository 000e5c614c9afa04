/*
 * Receives the outcome of a sign-up submission from the response listeners.
 */
package com.bridania.master.contest;

public interface SignUpResultListener {

    void onSuccess();

    void onError(String errorMessage);

}
