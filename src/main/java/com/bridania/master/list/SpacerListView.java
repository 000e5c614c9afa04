/*
 * Adds a blank, non-selectable header to the top of the list, sized to a quarter of the display
 * height, so the first real row starts below that gap. Every constructor ends up in the
 * two-argument one, which inflates and sizes the header.
 */
package com.bridania.master.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.LayoutRes;

/**
 * ListView subclass that will add a list header at the top of the list.
 */
public class SpacerListView extends ListView {
    @SuppressWarnings("unused")
    private static final String TAG = SpacerListView.class.getSimpleName();

    private int spacerHeight;

    public SpacerListView(Context context) {
        this(context, null);
    }

    public SpacerListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public SpacerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Truncates a quarter of the display height in pixels: a 1920 px tall display gives a 480
        // px spacer.
        spacerHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.25f);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this list as parent but not attached, so layout params exist and can be
        // resized before the header is added.
        View header = inflater.inflate(LayoutRes.app_list_header_view, this, false);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = spacerHeight;
        header.setLayoutParams(params);
        // Null data and false isSelectable keep the header from acting like a clickable row.
        addHeaderView(header, null, false);
    }

}
