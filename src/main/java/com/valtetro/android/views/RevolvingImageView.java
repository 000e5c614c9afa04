package com.valtetro.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class RevolvingImageView extends ViewPager {
    public RevolvingImageView(Context context) {
        super(context);
    }
}
