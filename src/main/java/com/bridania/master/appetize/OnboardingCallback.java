/*
 * Events the onboarding buttons send to their host: login requested or signup chosen.
 */
package com.bridania.master.appetize;

public interface OnboardingCallback { void onLoginRequested(); void onSignupSelected(); }
