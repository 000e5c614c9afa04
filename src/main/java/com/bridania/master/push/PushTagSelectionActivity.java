/*
 * Hosts PushTagSelectionFragment as a full-screen activity and finishes itself when the fragment
 * calls close().
 */
package com.bridania.master.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.ArgumentUtils;

public class PushTagSelectionActivity extends BaseActivity implements PushTagSelectionListener {

    public static final String TAG = PushTagSelectionActivity.class.getSimpleName();

    @Override
    public final void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        Bundle fragmentArgs = new Bundle();
        // Only on_site_mode is forwarded, defaulting to false. With no show_onboarding_header
        // argument, the fragment picks its mode from whether this host is a
        // BaseOnboardingActivity.
        fragmentArgs.putBoolean("on_site_mode",
            ArgumentUtils.getBoolean("on_site_mode", false, getIntent().getExtras()));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The replace runs on every onCreate, so a recreated activity gets a new fragment in the
        // content frame.
        ft.replace(IdRes.content_frame, Fragment.instantiate(this, PushTagSelectionFragment.class.getName(), fragmentArgs));
        ft.commit();
    }
}
