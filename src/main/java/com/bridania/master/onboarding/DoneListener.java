/*
 * Single-method callback contract; implementers receive an argument-less onComplete call.
 */
package com.bridania.master.onboarding;

public interface DoneListener {

    void onComplete();
}
