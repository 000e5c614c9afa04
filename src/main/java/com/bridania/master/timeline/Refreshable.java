/*
 * Contract for components that can be told to reload their content through one no-argument method.
 */
package com.bridania.master.timeline;

public interface Refreshable {
    void refresh();
}
