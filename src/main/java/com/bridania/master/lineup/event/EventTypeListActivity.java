package com.bridania.master.lineup.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;

/**
 * Hosts EventTypeListFragment, opened at the event type given by id.
 */
public class EventTypeListActivity extends BaseActivity {

    private static final String EVENT_TYPE_ID_EXTRA = "event_type_id";

    public static Intent newIntent(Context context, long eventTypeId) {
        Intent intent = new Intent(context, EventTypeListActivity.class);
        intent.putExtra(EVENT_TYPE_ID_EXTRA, eventTypeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(IdRes.content_frame, EventTypeListFragment.newInstance(getIntent().getLongExtra(EVENT_TYPE_ID_EXTRA, -1)));
            ft.commit();
        }
    }
}
