package com.bridania.master.camera;

import android.view.ViewTreeObserver;

/**
 * Once the layout is measured, squares the image to the display width, one time only.
 */
final class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PhotoShareFragment fragment;

    ShareLayoutListener(PhotoShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.fitImageToDisplayWidth();
    }
}
