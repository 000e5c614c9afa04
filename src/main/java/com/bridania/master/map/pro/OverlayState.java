package com.bridania.master.map.pro;

/**
 * Overlay states of a ProOverlayManager, numbered from 1. values() lists them in order, so a state
 * written as its index (state - 1) reads back as values()[index].
 */
final class OverlayState {
    static final int UNSET = 1;
    static final int ZOOMED_IN = 2;
    static final int ZOOMED_OUT = 3;

    private OverlayState() {
    }

    static int[] values() {
        return new int[]{UNSET, ZOOMED_IN, ZOOMED_OUT};
    }
}
