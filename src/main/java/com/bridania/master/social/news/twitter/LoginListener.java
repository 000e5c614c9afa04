/*
 * Receives the outcome of a Twitter login started through TwitterFragment.login.
 */
package com.bridania.master.social.news.twitter;

public interface LoginListener {
    public void onLoginSuccess();
    public void onLoginFailure();
}
