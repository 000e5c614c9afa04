/*
 * Implemented by the host activity; the root fragment calls onFinish when the flow ends.
 */
package com.bridania.master.contest;

public interface ContestCallback {

    void onFinish();

}
