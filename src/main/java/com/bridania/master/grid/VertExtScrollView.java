package com.bridania.master.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its ScrollListener every offset it scrolls to.
 */
public class VertExtScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public VertExtScrollView(Context context) {
        super(context);
    }

    public VertExtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onVerticalScrolled(this, l, t);
        }
    }
}
