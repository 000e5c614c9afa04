package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in for SlidingMenu's menu view (an unserved library): it holds the menu behind the
 * content and a secondary menu, and shows or hides them. Drawing and dragging are not emulated;
 * the menus are laid over the content while they show.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    private final FrameLayout menuFrame;
    private final FrameLayout secondaryFrame;
    private int mode = LEFT;
    private int touchModeAbove;
    private int behindOffset;
    private int shadowWidth;
    private boolean menuShowing;
    private boolean secondaryShowing;
    private g onCloseListener;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        secondaryFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(secondaryFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateVisibility();
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(View view) {
        secondaryFrame.removeAllViews();
        secondaryFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setOnCloseListener(g listener) {
        onCloseListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing || secondaryShowing;
    }

    /** Shows the menu; with only a right-hand menu set up, that is the secondary one. */
    public void showMenu(boolean animate) {
        if (mode == RIGHT && secondaryFrame.getChildCount() > 0) {
            secondaryShowing = true;
        } else {
            menuShowing = true;
        }
        updateVisibility();
    }

    public void showContent() {
        boolean wasShowing = isMenuShowing();
        menuShowing = false;
        secondaryShowing = false;
        updateVisibility();
        if (wasShowing && onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu(animate);
        }
    }

    private void updateVisibility() {
        menuFrame.setVisibility(menuShowing ? VISIBLE : GONE);
        secondaryFrame.setVisibility(secondaryShowing ? VISIBLE : GONE);
        setVisibility(isMenuShowing() ? VISIBLE : GONE);
    }
}
