/*
 * Callback that receives a drop-down row's position and its new checked state.
 */
package com.bridania.master.adapter;

public interface ItemCheckedListener {
    void onItemChecked(int position, boolean checked);
}
