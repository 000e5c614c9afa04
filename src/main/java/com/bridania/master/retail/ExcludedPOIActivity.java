package com.bridania.master.retail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.retail.whatshot.POIWhatsHotFragmentNoMenu;

/**
 * Hosts the what's hot list of the excluded categories' POIs in the content frame. It does not set
 * the drawer lock state or handle the home button itself.
 */
public class ExcludedPOIActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) return;
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final Bundle args = new Bundle();
        args.putBoolean("OPEN_EXCLUDED", true);
        transaction.add(IdRes.content_frame, Fragment.instantiate(this, POIWhatsHotFragmentNoMenu.class.getName(), args));

        transaction.commit();
    }
}
