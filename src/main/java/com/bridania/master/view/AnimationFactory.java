package com.bridania.master.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The fade-in that views appear with.
 */
public final class AnimationFactory {
    private static final long FADE_MILLIS = 500;

    private AnimationFactory() {
    }

    public static Animation create() {
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_MILLIS);
        return fadeIn;
    }

    public static Animation getAnimation() {
        return create();
    }
}
