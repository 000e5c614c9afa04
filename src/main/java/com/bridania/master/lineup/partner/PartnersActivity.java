/*
 * Hosts the partner list screen: it sets the title and adds a PartnersFragment to the content
 * frame only on a fresh start, so a recreated Activity keeps the fragment the manager restores.
 */
package com.bridania.master.lineup.partner;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;

public class PartnersActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringRes.partners_title));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState == null) {
            ft.add(IdRes.content_frame, PartnersFragment.newInstance());
        }
        // Commits even when nothing was added, which leaves the existing fragments as they are.
        ft.commit();
    }
}
