/*
 * Label text with an optional colour and view; every constructor passes through the private one,
 * and a label built without a colour gets -1.
 */
package com.bridania.master.map.pro.cluster;

import android.view.View;

public final class PinLabel {

    public String text;
    public int color;

    public View view;

    public PinLabel() {
        this(null, null, -1);
    }

    public PinLabel(String text) {
        this(text, null, -1);
    }

    public PinLabel(String text, View library) {
        this(text, library, -1);
    }

    public PinLabel(String text, int color) {
        this(text, null, color);
    }

    private PinLabel(String text, View library, int color) {
        this.text = text;
        this.color = color;
        this.view = library;
    }
}
