/*
 * Callback that receives a new range as two long bounds, start and end.
 */
package com.bridania.master.grid;

public interface LongRangeListener {

    public void onRangeChanged(long start, long end);

}
