/*
 * Host-activity callback that MyMenuFragment fires when the empty-state image is tapped.
 */
package com.bridania.master.retail.mymenu;

public interface EmptyActionListener {

    void onEmptyAction();
}
