/*
 * Outcome callbacks for a Facebook login started through FacebookFragment: logged in, cancelled or
 * failed.
 */
package com.bridania.master.facebook;

public interface LoginListener {
    void onLoggedIn();

    void onCancelled();

    void onError();
}
