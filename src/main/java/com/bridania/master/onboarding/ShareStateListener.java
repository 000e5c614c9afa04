/*
 * Single-method callback; implementers receive an argument-less onChanged call.
 */
package com.bridania.master.onboarding;

public interface ShareStateListener {

    void onChanged();
}
