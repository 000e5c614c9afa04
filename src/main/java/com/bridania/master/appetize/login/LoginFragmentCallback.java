package com.bridania.master.appetize.login;

/**
 * Implemented by the host activity or the parent fragment, depending on usesAppetizeActivity.
 */
public interface LoginFragmentCallback { void onSupportRequested(); void onSignupRequested(); void onLoginSucceeded(); }
