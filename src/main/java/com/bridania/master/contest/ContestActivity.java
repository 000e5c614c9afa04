/*
 * Hosts the contest flow: it sets the registration title and places a ContestRootFragment in the
 * content frame. It acts as the ContestCallback that the root fragment looks up when attached.
 */
package com.bridania.master.contest;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;

public class ContestActivity extends BaseActivity implements ContestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.registration_title);

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final ContestRootFragment fragment = ContestRootFragment.newInstance();

        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // root fragment, so this new instance goes unused.
        if (savedInstanceState == null) {
            ft.add(IdRes.content_frame, fragment);
        }
        ft.commit();
    }

    @Override
    public final void onFinish() {

    }

}
