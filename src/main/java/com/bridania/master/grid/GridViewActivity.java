package com.bridania.master.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

/**
 * The schedule as a grid of stages against time. Mode 10 shows My Schedule, mode 20 (from the
 * lineup) every event, optionally of one event type.
 */
public class GridViewActivity extends BaseActivity {

    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, GridViewActivity.class);
        intent.putExtra(GridViewFragment.ARG_MODE, mode);
        return intent;
    }

    public static Intent createIntent(Context context, int mode, long eventTypeId) {
        Intent intent = createIntent(context, mode);
        intent.putExtra(GridViewFragment.ARG_EVENT_TYPE, eventTypeId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, GridViewFragment.class.getName(), getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(IdRes.content_frame, fragment);
            transaction.commit();
        }
    }
}
