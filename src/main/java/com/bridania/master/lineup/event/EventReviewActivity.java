package com.bridania.master.lineup.event;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

/**
 * Hosts EventReviewFragment for the event in the "event_id" extra.
 */
public class EventReviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(IdRes.content_frame, EventReviewFragment.newInstance(getIntent().getLongExtra("event_id", -1)));
            ft.commit();
        }
    }
}
