package com.bridania.master.map.pro;

/**
 * Maps an overlay state (at index state - 1) to its case in applyOverlayVisibility: 1 shows the
 * tiles, 2 shows the ground overlay, 0 hides both.
 */
final class OverlayStateSwitchMap {
    static final int[] cases = {0, 1, 2};

    private OverlayStateSwitchMap() {
    }
}
