/*
 * Implemented by the sign-up form's parent to hear of success or skip.
 */
package com.bridania.master.contest;

public interface SignUpCallback {

    void onSignUpSuccess();

    void onSignUpSkipped();

}
