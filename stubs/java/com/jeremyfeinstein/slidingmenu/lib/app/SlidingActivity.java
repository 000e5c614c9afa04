package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for SlidingMenu's SlidingActivity (an unserved library), here on the support
 * library's AppCompatActivity as its subclasses use it: a content view with a menu behind it.
 */
public class SlidingActivity extends AppCompatActivity {
    public SlidingActivityHelper slidingMenuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenuHelper = new SlidingActivityHelper(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingMenuHelper.attach();
    }

    /** Sets the menu behind the content from a layout. */
    public void setContentLayout(int layoutResID) {
        slidingMenuHelper.slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        slidingMenuHelper.attach();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        slidingMenuHelper.attach();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        slidingMenuHelper.attach();
    }
}
