package com.bridania.master.view;

import android.content.Context;
import android.widget.ImageView;
import android.util.AttributeSet;

/**
 * An image of the app's screens.
 */
public class FestImageView extends ImageView {

    public FestImageView(Context context) {
        super(context);
    }

    public FestImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
