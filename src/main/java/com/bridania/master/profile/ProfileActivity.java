package com.bridania.master.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

/**
 * Hosts one detail-page profile. Subclasses build the fragment from their intent; when they give
 * none, as when the item cannot be loaded, the screen stays empty.
 */
public abstract class ProfileActivity extends BaseActivity {

    public abstract ProfileFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity keeps the fragment the system brought back.
        if (savedInstanceState == null) {
            ProfileFragment fragment = createFragment();
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(IdRes.content_frame, fragment);
                transaction.commit();
            }
        }
    }
}
