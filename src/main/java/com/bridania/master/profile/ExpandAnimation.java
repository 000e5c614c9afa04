/*
 * Animates a view's layout height from the height the animation system reports at start to a fixed
 * target. On every frame it rewrites the view's layout params and requests a new layout. The
 * framework calls initialize before the first applyTransformation, and that call is where the
 * start height is captured.
 */
package com.bridania.master.profile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    int startHeight;
    final ProfileFragment fragment;
    boolean expanding;
    View view;
    int targetHeight;

    public ExpandAnimation(ProfileFragment profileFragment, View view, int targetHeight, boolean expanding) {
        super();
        fragment = profileFragment;
        this.view = view;
        this.targetHeight = targetHeight;
        this.expanding = expanding;
    }

    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation from the start height to the target. For example, start 100, target
        // 300 and interpolatedTime 0.25 give 150.
        int height = (int) (interpolatedTime * (float) (targetHeight - startHeight) + (float) startHeight);

        // The layout params must already be set, which holds once the view has been added to a
        // parent.
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        startHeight = height;

        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Returning true tells the framework that the view's bounds change during the animation.
     */
    public final boolean willChangeBounds() {
        return true;
    }
}
