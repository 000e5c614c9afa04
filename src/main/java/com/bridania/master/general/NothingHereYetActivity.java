/*
 * Shows a placeholder screen. It takes an optional title from the "nothing_title" extra and places
 * a NothingHereYetFragment in the content frame.
 */
package com.bridania.master.general;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

public class NothingHereYetActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String title = intent.getStringExtra("nothing_title");

        // Without the extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }

        final Fragment fragment = Fragment.instantiate(this, NothingHereYetFragment.class.getName());

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in content_frame before adding this one.
        transaction.replace(IdRes.content_frame, fragment);
        transaction.commit();
    }
}
