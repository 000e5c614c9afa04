/*
 * Hosts the radio history screen: on a fresh start onCreate adds a RadioHistoryFragment to the
 * content frame, and after recreation it adds nothing because the fragment manager restores the
 * fragment already there. The home button closes the activity.
 */
package com.bridania.master.radio.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

public class RadioHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (savedInstanceState == null) {
            transaction.add(IdRes.content_frame, Fragment.instantiate(this, RadioHistoryFragment.class.getName()));
        }

        // The commit runs even when the transaction is empty.
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
