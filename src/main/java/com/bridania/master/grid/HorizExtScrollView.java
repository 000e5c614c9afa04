package com.bridania.master.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells its ScrollListener every offset it scrolls to.
 */
public class HorizExtScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;

    public HorizExtScrollView(Context context) {
        super(context);
    }

    public HorizExtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onHorizontalScrolled(this, l, t);
        }
    }
}
