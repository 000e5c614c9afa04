/*
 * Hosts a point-of-interest list fragment in the activity's content frame and passes it the id
 * array that the launching intent carries under "poi_list_id".
 */
package com.bridania.master.retail.poi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.fc.cincinnati.CustomPOIFragment;

public class POIActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            long[] poiIds = getIntent().getExtras().getLongArray("poi_list_id");
            Bundle args = new Bundle();
            args.putLongArray("poi_list_id", poiIds);

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(IdRes.content_frame,
                    Fragment.instantiate(this, CustomPOIFragment.class.getName(), args));
            transaction.commit();
        }
    }
}
