package com.bridania.master.demo;

import android.os.Bundle;

import com.bridania.master.base.BaseActivity;

/**
 * The contact tab of the feature pages. BridaniaFeaturesActivity swaps itself for this screen.
 */
public class BridaniaContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Contact");
    }
}
