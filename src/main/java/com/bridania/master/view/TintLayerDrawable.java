package com.bridania.master.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Layers drawn in one colour, another while pressed (e.g. action bar icons in the theme colour).
 */
public class TintLayerDrawable extends LayerDrawable {
    private final int color;
    private final int pressedColor;
    private final PorterDuff.Mode mode;

    public TintLayerDrawable(Drawable[] layers, int color, int pressedColor, PorterDuff.Mode mode) {
        super(layers);
        this.color = color;
        this.pressedColor = pressedColor;
        this.mode = mode;
        setColorFilter(color, mode);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        setColorFilter(pressed ? pressedColor : color, mode);
        return super.onStateChange(state);
    }
}
