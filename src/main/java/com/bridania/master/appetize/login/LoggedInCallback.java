/*
 * Lets the logged-in screen tell its host that the user logged out and a new screen is needed.
 */
package com.bridania.master.appetize.login;

public interface LoggedInCallback { void onLogoutRequested(); }
