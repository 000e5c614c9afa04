package com.bridania.master.view;

import android.content.Context;
import android.widget.Button;
import android.util.AttributeSet;

/**
 * A button of the app's screens; the drawer menu's buttons are these.
 */
public class FestButton extends Button {

    public FestButton(Context context) {
        super(context);
    }

    public FestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
