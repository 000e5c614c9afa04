package com.bridania.master;

/**
 * Colour resource ids under the names their callers use.
 */
public final class ColorRes {
    public static final int main_fest_color = R.color.main_fest_color;
}
