/*
 * Lists the events the user has scheduled and starts a lineup sync on request. onResume asks
 * ModelManager to load "MySchedule" with this fragment as the ObjectStore. replace reads the
 * scheduled event ids, loads and venue-filters the events, maps their artists, sorts by start time
 * and fetches shared schedules. release wraps a ScheduleAdapter in a SectionedAdapter with day and
 * time separators. The sync button picks a dialog by the configured LineupSyncMode, and
 * credentials come back through onSyncRequested, which hands them to ScheduleSyncHelper.
 */
package com.bridania.master.lineup.schedule.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.ScheduleSyncHelper;
import com.bridania.master.lineup.SyncStarter;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings3.LineupSyncMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Displays the attending events for current user ("My Schedule")
 */
public class MyScheduleSharingFragment extends BaseListFragment implements SyncStarter, ObjectStore {

    static final String TAG = MyScheduleSharingFragment.class.getSimpleName();

    /**
     * Current list presenter; the previous one has refresh called before each replacement in
     * release.
     */
    private ScheduleAdapter presenter;

    /**
     * The SyncProgressListener handed to ScheduleSyncHelper.startSync, created in onViewCreated
     * for this fragment and its activity.
     */
    protected SyncProgressListener shareListAdapter;
    /**
     * The host activity as a SyncCallback, set in onAttach; tapping the empty-state image calls
     * its onSyncCancel.
     */
    SyncCallback signInHelper;

    // When set, sync requests are ignored
    protected boolean suppressUpdates = false;
    /**
     * Fetched in replace only while the sharing-schedule feature toggle is on. Otherwise it keeps
     * its previous value, null at first, and is passed to the ScheduleAdapter as it is.
     */
    protected List<Schedule> sharedSchedules;
    /**
     * When set, getUserId returns this instead of the Facebook profile id.
     */
    protected String userIdOverride;
    /**
     * Created lazily on the first onResume.
     */
    protected ImageLoader3 imageLoader;

    /**
     * Only events with this id are listed; -3 lists all events.
     */
    private long eventFilterId;

    ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        signInHelper = getHostActivity(SyncCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.my_schedule_sharing_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument falls back to -3, which replace treats as no venue filter.
        this.eventFilterId = ArgumentUtils.getArgument("lineup_filter_id", -3L, getArguments());

        new StringBuilder("MyScheduleSharingFragment - onCreate - event type:").append(this.eventFilterId);

        View syncBtn = view.findViewById(IdRes.schedule_sharing_sync_btn);

        // The sync button is hidden when the lineup sync mode is NONE.
        syncBtn.setVisibility(PreferencesRegistry.getCorePrefs().getLineupSyncMode() != LineupSyncMode.NONE
                ? View.VISIBLE : View.GONE);

        setClickListeners(IdRes.my_schedule_me_empty_img, IdRes.schedule_sharing_sync_btn);

        progressDialog = new ProgressDialog(getActivity());

        shareListAdapter = new SyncProgressListener(this, getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (imageLoader == null) {
            imageLoader = new ImageLoader3();
        }

        // Logged out of Facebook, stored sharing data is cleared and schedule sharing is turned
        // off before the list is reloaded. The reload happens on every resume.
        if (!PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
            SharingPrefs.clear();
            SharingPrefs.setScheduleSharingEnabled(false);
        }

        ModelManager.getInstance().load("MySchedule", this);
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long eventID) {
        // Lead the user to the Artist Detail screen
        if (eventID != -1) {
            long artistID;
            Event event;
            // Row ids other than -1 are treated as event ids. The event's getEndTime value is
            // passed on as the artist id, and a failed load is logged and the tap ignored.
            try {
                event = (Event) ModelManager.getInstance()
                        .getModel(ModelType.EVENT, eventID, true);
                artistID = event.getEndTime();
            } catch (Exception e) {
                Log.e(TAG, "Null model returned", e);
                return;
            }

            Intent intent = ArtistDetailActivity.createIntentWithEvent(getActivity(), artistID, eventID);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdRes.my_schedule_me_empty_img) {
            signInHelper.onSyncCancel();

        } else if (id == IdRes.schedule_sharing_sync_btn) {
            new StringBuilder("Sync Banner clicked. Mode:").append(PreferencesRegistry.getCorePrefs());

            // Offline, only an alert is shown.
            if (DateFormatter.isNetworkAvailable(getActivity())) {
                // With sync configured and the prompt toggle on, startSyncFlow runs. Otherwise
                // SCHED opens the sync dialog, DO_STUFF and FACEBOOK both open the choice dialog,
                // and NONE does nothing.
                if (PreferencesRegistry.getCorePrefs().isSyncConfigured()
                        && PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_LINEUP_SYNC_PROMPT_ENABLED)) {
                    startSyncFlow();
                } else {
                    switch (PreferencesRegistry.getCorePrefs().getLineupSyncMode()) {
                        case SCHED:
                            ScheduleSyncHelper.showSyncDialog(getActivity(), this);
                            break;
                        case DO_STUFF:
                            showSyncChoiceDialog();
                            break;
                        case FACEBOOK:
                            showSyncChoiceDialog();
                            break;
                        case NONE:
                            break;
                    }
                }
            } else {
                AlertDialog dlg = new AlertDialog.Builder(getActivity())
                        .setMessage("You must have an internet connection to Sync your schedule.")
                        .setNeutralButton("OK", null)
                        .create();
                dlg.show();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Determines the way lineup sync was configured and then starts the flow
     */
    protected final void startSyncFlow() {
        // Here DO_STUFF and FACEBOOK reset any pending sync and go straight to the login dialog.
        // NONE matches no case and does nothing.
        switch (PreferencesRegistry.getCorePrefs().getLineupSyncMode()) {

            case SCHED:
                ScheduleSyncHelper.showSyncDialog(getActivity(), this);
                break;

            case DO_STUFF:
                PreferencesRegistry.getCorePrefs().resetPendingSync();
                showLoginDialog();
                break;
            case FACEBOOK:
                PreferencesRegistry.getCorePrefs().resetPendingSync();
                showLoginDialog();
                break;
        }
    }

    /**
     * Passes the credentials on to start syncing, unless updates are suppressed
     */
    @Override
    public final void onSyncRequested(String url, String username, String password) {
        // Requests that arrive while suppressUpdates is set are dropped without notice.
        if (!suppressUpdates) {
            ScheduleSyncHelper.startSync(shareListAdapter, url, username, password);
        }
    }

    private void showSyncChoiceDialog() {
        // The message joins the three strings with the festival name after the first and second.
        // Facebook is the negative button and the festival-named option is the positive one, and
        // each listener holds this fragment.
        String dialogMessage1 = getString(StringRes.schedule_sync_message1);
        String dialogMessage2 = getString(StringRes.schedule_sync_message2);
        String dialogMessage3 = getString(StringRes.schedule_sync_message3);

        String facebook = getString(StringRes.facebook);

        // Displays a dialog which offers the user the download method
        new AlertDialog.Builder(getActivity())
                .setTitle(PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME))
                .setMessage(dialogMessage1 + " " + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME)
                        + dialogMessage2 + " " + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME)
                        + " " + dialogMessage3)
                .setNegativeButton(facebook, new FacebookSyncClickListener(this))
                .setPositiveButton(PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME),
                                   new MyScheduleDialogClickListener(this))
                .show();
    }

    private void showLoginDialog() {
        // The inflated view is shown as the dialog body and also handed to LoginClickListener
        // along with this fragment. The cancel button has no listener, so it only closes the
        // dialog.
        View headerView = LayoutInflater.from(getActivity()).inflate(LayoutRes.my_schedule_login, null);

        final String loginMessageDialog = getString(StringRes.syncapp_login_title_dialog);
        final String loginButtonDialog = getString(StringRes.facebook_login_button_dialog);
        final String cancelButtonDialog = getString(StringRes.sync_cancel_button_dialog);

        // Displays a dialog which offers the user a general sync experience
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(loginMessageDialog)
                .setView(headerView)
                .setPositiveButton(loginButtonDialog, new LoginClickListener(this, headerView))
                .setNeutralButton(cancelButtonDialog, null)
                .create();

        dialog.show();
    }

    @Override
    public final CacheableModel acquire() {
        return replace(null);
    }

    @Override
    public final CacheableModel replace(CacheableModel oldModel) {
        Database database = DatabaseProvider.getAppDatabase();
        // Scheduled ids come from the user database, while the artist-to-events map is built from
        // the app database.
        ArrayList<Long> eventItemIDList = LineupQuery
                .getScheduledEventIds(DatabaseProvider.getUserDatabase());
        long venueId = eventFilterId;
        LineupEvents eventList = new LineupEvents();
        //Clear out the prev list
        if (eventList.events != null) {
            eventList.events.clear();
        }
        eventList.events = DateFormatter.loadEvents(eventItemIDList, true);
        List<Event> filteredEventList = new ArrayList<>();
        // -3 keeps every event. Any other value keeps only events with that venue id; for example,
        // a venueId of 5 drops an event at venue 8.
        if (venueId != -3L) {
            for (Event event : eventList.events) {
                if (event.getVenueId() == venueId) {
                    filteredEventList.add(event);
                }
            }

            eventList.events = filteredEventList;
        }

        // Artists are mapped after filtering, so only the artists of kept events appear.
        eventList.artistsById = LineupEvents.artistsForEvents(eventList.events);
        eventList.eventsByArtist = LineupEvents.eventsForArtists(
                eventList.artistsById, database);
        // Sorting happens after filtering, and the presenter receives the events in this
        // start-time order.
        Collections.sort(eventList.events, new EventStartTimeComparator(this));
        // The options menu is invalidated on the UI thread through InvalidateMenuRunnable, and
        // only while the fragment is attached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new InvalidateMenuRunnable(this));
        }
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHARING_SCHEDULE_ENABLED)) {
            // Stored sharing data is cleared before getSharedSchedules is read.
            SharingPrefs.clear();
            sharedSchedules = SharingPrefs.getSharedSchedules();
        }

        return eventList;
    }

    @Override
    public final void release(CacheableModel model) {
        // A model that arrives while the fragment is detached is dropped. The cast needs the
        // LineupEvents that replace builds.
        if (getActivity() != null) {
            // Cast the model to the correct type
            LineupEvents eventList = (LineupEvents) model;

            // Cancel the old presenter
            if (presenter != null) {
                // The old presenter has refresh called before it is replaced.
                presenter.refresh();
            }

            if (getActivity() != null) {
                // Construct the new presenter
                presenter = new ScheduleAdapter(getActivity(), eventList, sharedSchedules);

                // Load data into the presenter
                presenter.reset();

                //Sectioned list
                List sectionList = new ArrayList<>();
                // Day separators are added before time separators, and SectionedAdapter receives
                // them in that order along with the presenter.
                EventDaySeparatorAdapter eventDaySeparatorAdapter = new EventDaySeparatorAdapter(getActivity());

                TimeSeparatorAdapter timeSeparatorAdapter= new TimeSeparatorAdapter(getActivity());
                sectionList.add(eventDaySeparatorAdapter);
                sectionList.add(timeSeparatorAdapter);

                if (getActivity() != null) {
                    SectionedAdapter sectionedAdapter = new SectionedAdapter(presenter, sectionList);
                    // Set the adapter to display the data
                    setListAdapter(sectionedAdapter);
                }
            }
        }
    }

    /**
     * Returns the override when it is set, otherwise the current Facebook profile id, or null when
     * neither exists.
     */
    public final String getUserId() {
        String userId = null;

        if (userIdOverride != null) {
            userId = userIdOverride;

        } else {
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                userId = profile.getId();
            }
        }

        return userId;
    }
}
