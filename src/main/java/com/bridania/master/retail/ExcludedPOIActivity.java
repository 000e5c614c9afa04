package com.bridania.master.retail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

/**
 * Hosts ExcludedPOIFragment in the content frame. It does not set the drawer lock state or handle
 * the home button itself.
 */
public class ExcludedPOIActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.a(IdRes.content_frame, Fragment.instantiate(this, ExcludedPOIFragment.class.getName()));

        transaction.commit();
    }
}
