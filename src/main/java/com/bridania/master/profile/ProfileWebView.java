/*
 * A WebView that reports its height to an optional listener after each draw, so its owner can
 * resize the surrounding layout once the page has rendered.
 */
package com.bridania.master.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ProfileWebView extends WebView {

    private SizeChangedListener callback = null;

    public ProfileWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileWebView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // onDraw runs on every redraw, so the listener may hear the same height many times; with
        // no listener set, nothing is reported.
        if (callback != null) {
            getWidth();
            callback.onSizeChanged(this, getHeight());
        }
    }

    public void setCallback(SizeChangedListener callback) {
        this.callback = callback;
    }

}
