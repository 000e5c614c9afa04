/*
 * Implemented by the host activity or parent fragment to receive sign-up outcomes.
 */
package com.bridania.master.appetize.signup;

public interface SignupListener {
    void onSignupSucceeded();
    void onLoginRequested();
}
