package com.bridania.master.callbacks;

/**
 * Actions that lineup screen parts ask their host to carry out.
 */
public interface LineupActionListener {
    /** Opens the schedule grid for the filter. */
    void openGridView(int filterId);
}
