/*
 * Implemented by the parent of ContestCompletedFragment to receive the continue tap.
 */
package com.bridania.master.contest;

public interface ContinueCallback {

    void onContinue();

}
