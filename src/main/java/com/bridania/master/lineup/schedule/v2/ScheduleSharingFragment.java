/*
 * Runs the schedule sharing screen as a spinner with two entries, Me and Friends, each resolved to
 * its own launch target. When grid view is enabled it adds a grid view menu item, shows it for Me,
 * hides it for Friends and forwards a tap on it to the host activity. Each resume rebuilds the
 * menu and records a significant event for the app rating prompt.
 */
package com.bridania.master.lineup.schedule.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.callbacks.LineupActionListener;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.base.SimpleSpinnerItem;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.base.SpinnerItem;
import com.bridania.master.util.ActivityResolver;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSharingFragment extends SocialSpinnerFragment {
    protected List<SpinnerItem> spinnerItems2;
    /**
     * This is set in onAttach from the host activity. onOptionsItemSelected uses it, so a grid tap
     * needs onAttach to have run first.
     */
    private LineupActionListener viewModeController;

    public static ScheduleSharingFragment newInstance() {
        return new ScheduleSharingFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.viewModeController = getHostActivity(LineupActionListener.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Invalidate menu for when hiding the grid view icon for Friends tab
        getActivity().supportInvalidateOptionsMenu();

        String ratingTag = org.apprating.prompt.SignificantEventPromptManager.TAG;
        new StringBuilder("Significant Event occured from class: ").append(getClass().getSimpleName());
        // The weight of the event is read from the integer resource for viewing My Schedule.
        org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(getActivity(), PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_VIEW_MY_SCHEDULE_EVENT_WEIGHT));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (PreferencesRegistry.getUserPrefs().isGridViewEnabled()) {
            inflater.inflate(MenuResources.shared_gridview_menu, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem gridViewItem = menu.findItem(IdRes.menu_gridview);

        // selectedKey is compared with the localized spinner labels. For any other key, or before
        // any selection, the item keeps its current visibility.
        if (gridViewItem != null && selectedKey != null) {
            if (selectedKey.equals(getString(StringRes.schedule_share_spinner_me))) {
                gridViewItem.setVisible(true);
            }
            else if (selectedKey.equals(getString(StringRes.schedule_share_spinner_friends))) {
                gridViewItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == IdRes.menu_gridview) {
            viewModeController.openGridView(10);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public final void onSpinnerItemChanged() {
    }

    @Override
    public final List<SpinnerItem> createItems() {
        // The items are built once and cached, so later calls return the same list with the
        // arguments read the first time.
        if (spinnerItems2 == null) {
            spinnerItems2 = new ArrayList<>();

            Context activity;
            Bundle bundle = new Bundle();
            // Copies lineup_filter_id into the bundle, or -3 when it is absent. A fragment from
            // newInstance has no arguments, so getArguments() is null, the call throws and the
            // bundle stays empty.
            try {
                bundle.putLong("lineup_filter_id", getArguments().getLong("lineup_filter_id", -3L));
            } catch (Exception ignored) {
            }

            activity = getActivity();
            // Both items share one bundle and take 0 and 1 as their last argument, in list order.
            spinnerItems2.add(new SimpleSpinnerItem(getString(StringRes.schedule_share_spinner_me),
                    ActivityResolver.resolveLaunchTarget(activity, activity.getString(StringRes.launch_myschedule_sharing_fragment)), bundle, 0));

            activity = getActivity();
            spinnerItems2.add(new SimpleSpinnerItem(getString(StringRes.schedule_share_spinner_friends),
                    ActivityResolver.resolveLaunchTarget(activity, activity.getString(StringRes.launch_friends_schedule_sharing_fragment)), bundle, 1));
        }

        return spinnerItems2;
    }
}
