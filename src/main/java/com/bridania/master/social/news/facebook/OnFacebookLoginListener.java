/*
 * Implemented by the host activity to start a Facebook login.
 */
package com.bridania.master.social.news.facebook;

public interface OnFacebookLoginListener {

    void onLoginRequested();
}
