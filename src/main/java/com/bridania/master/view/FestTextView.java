package com.bridania.master.view;

import com.bridania.master.util.AppFonts;

import android.content.Context;
import android.widget.TextView;
import android.util.AttributeSet;

/**
 * Text in the app's screens; layouts use it for every label.
 */
public class FestTextView extends TextView {

    public FestTextView(Context context) {
        super(context);
    }

    public FestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTypeface(AppFonts font) {
        setTypeface(font.getTypeface(getContext()));
    }
}
