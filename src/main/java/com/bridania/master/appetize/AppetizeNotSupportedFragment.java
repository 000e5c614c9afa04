/*
 * Static screen shown instead of the login flow when the device lacks Bluetooth LE. It only
 * inflates its layout and adds nothing to the base class helpers.
 */
package com.bridania.master.appetize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.appetize.base.BaseAppetizeFragment;

public class AppetizeNotSupportedFragment extends BaseAppetizeFragment {

    public static AppetizeNotSupportedFragment newInstance() {
        return new AppetizeNotSupportedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.appetize_not_supported, container, false);
    }
}
