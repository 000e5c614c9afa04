/*
 * Single callback that CountdownTimerView invokes after its countdown ends and it has hidden the
 * flipper.
 */
package com.bridania.master.discover.countdown;

public interface CountdownListener {

    void onFinish();
}
