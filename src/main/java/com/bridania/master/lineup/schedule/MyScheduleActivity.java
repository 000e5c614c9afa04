/*
 * Hosts the user's schedule screen with locked drawers and answers the schedule fragments'
 * callbacks by starting other screens. A feature toggle picks the fragment: MyScheduleFragment
 * when schedule sharing is off, ScheduleSharingFragment when it is on, and it is added only on a
 * fresh start. The lineup, grid, tickets and time-range callbacks each build an Intent from the
 * target screen's factory and start it, while refreshData asks the user to log in through a dialog
 * whose positive button runs OpenSettingsClickListener.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.grid.GridViewActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.schedule.v2.ScheduleSharingFragment;
import com.bridania.master.lineup.schedule.v2.SyncCallback;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.web.WebActivity;

/**
 * A lightweight Activity for displaying the user's schedule.
 */
public class MyScheduleActivity extends BaseActivity
    implements ScheduleEventListener, SyncCallback
{
    /**
     * Intent that opens this screen from any Context.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MyScheduleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.AP_LINEUP_TITLE_MY_SCHEDULE);
        setDrawersLocked(true);

        // This Fragment can potentially show a banner if sync has not been done.
        Fragment scheduleFragment = null;
        
        // The fragment is built on every onCreate but added only when savedInstanceState is null;
        // after recreation the fragment manager restores the one added earlier.
        if (!PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHARING_SCHEDULE_ENABLED)) {
            scheduleFragment =  MyScheduleFragment.newInstance();
        }
        else {
            scheduleFragment = ScheduleSharingFragment.newInstance();
        }

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(IdRes.content_frame, scheduleFragment);
            ft.commit();
        }
    }

    @Override
    public void onClickLineup() {
        Intent intent = LineupTabActivity.createIntent(this);
        startActivity(intent);
    }

    /**
     * Prompt the user to login to Facebook.
     */
    @Override
    public final void refreshData() {
        final AlertDialog.Builder loginDialog = new AlertDialog.Builder(this);

        loginDialog.setTitle(StringRes.facebook_login_title_dialog);
        loginDialog.setMessage(StringRes.facebook_login_message_dialog);
        // Not cancelable, so the user has to pick one of the two buttons to close it.
        loginDialog.setCancelable(false);
        loginDialog.setPositiveButton(StringRes.facebook_login_button_dialog,
                                        new OpenSettingsClickListener(this));
        // A null listener makes the cancel button only dismiss the dialog.
        loginDialog.setNegativeButton(StringRes.sync_cancel_button_dialog, null);
        loginDialog.show();
    }

    /**
     * The schedule is this screen's only page, so a cancelled sync leaves it showing.
     */
    @Override
    public final void onSyncCancel() {
    }

    @Override
    public final void openGridView(int tabType) {
        // tabType chooses the grid tab to open; MyScheduleFragment passes 10 from its grid menu
        // item.
        Intent intent = GridViewActivity.createIntent(this, tabType);
        startActivity(intent);
    }

    @Override
    public void onClickTickets(String url) {
        // Opens the tickets page in WebActivity under the "TICKETS" label.
        Intent intent = WebActivity.createIntent(this, url, "TICKETS");
        startActivity(intent);
    }

    @Override
    public final void onTimeRangeSelected(long beginMs, long endMs) {
        // Both values go to ArtistDetailActivity in the order received; MyScheduleFragment calls
        // this with an event's end time first and its ID second.
        Intent intent = ArtistDetailActivity.createIntentWithEvent(this, beginMs, endMs);
        startActivity(intent);
    }
}
