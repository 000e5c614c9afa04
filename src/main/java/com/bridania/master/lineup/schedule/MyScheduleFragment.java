/*
 * Shows the user's scheduled events as a list grouped by day and time, with optional sync and
 * sponsor banners and a login-required view. Data loads through ModelManager with this fragment as
 * ObjectStore: acquire and replace read the scheduled event IDs from the user database, load and
 * sort the events and collect the days that have events, and release builds the adapters, records
 * where day sections start and scrolls to today's day. Sync starts from banner or button clicks
 * and branches on the lineup sync mode; a successful result reloads under a fresh key. Calls to
 * other screens go through the host's ScheduleEventListener.
 */
package com.bridania.master.lineup.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.Database;
import com.bridania.master.lineup.SyncResultListener;
import com.bridania.master.lineup.SyncStarter;
import com.bridania.master.lineup.ScheduleSyncHelper;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.model.Event;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.settings3.LineupSyncMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.TimeUtils;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The view Fragment of the user's schedule.
 */
public class MyScheduleFragment extends BaseListFragment
        implements SyncStarter, SyncResultListener, ObjectStore
{
    /**
     * Also the key under which onPause saves and onDestroy clears the scroll position.
     */
    static final String TAG = MyScheduleFragment.class.getSimpleName();

    /**
     * Created in onViewCreated and handed to ScheduleSyncHelper.startSync; null before the view
     * exists.
     */
    protected SyncProgressListener syncCallback;
    /**
     * Header row added only in NOVA sync mode with the banner toggle on and the user not logged in
     * to schedule sync.
     */
    View syncBanner;
    private ListView listView;

    /** Holds the 'Must Be Logged In' layout */
    private ViewFlipper loginFlipper;

    /** List of indexes of each date displayed in the schedule to be used to scroll to the current date */
    protected List<Integer> sectionPositions = new ArrayList<>();

    /** The festival days that contain scheduled events. */
    private List<ScheduleDay> scheduleDays = new ArrayList<>();

    /** The days the festival runs */
    private List<ScheduleDay> days = new ArrayList<>();

    /**
     * Zone used by findDayIndex to turn each day's start time into a day of the year.
     */
    private static final TimeZone CHICAGO_ZONE = TimeZone.getTimeZone("America/Chicago");

    /**
     * Rebuilt on every release; the previous adapter is refreshed before it is replaced.
     */
    private EventListAdapter eventAdapter;
    /**
     * Used only to find sectionPositions; the list itself shows a second SectionedAdapter built
     * from the same inputs.
     */
    protected SectionedAdapter<Event> sectionAdapter;

    /** When true, sync requests are ignored. */
    boolean syncInProgress = false;
    /**
     * Starts as true and is recomputed from the user database in onViewCreated and replace.
     */
    private boolean scheduleEmpty = true;

    ProgressDialog progressDialog;

    /** A host implementation interface so that host Activities can respond to callbacks. */
    ScheduleEventListener host;

    /**
     * When null, getFacebookId falls back to the current Facebook Profile.
     */
    protected String facebookId;

    /**
     * Creates a new instance of the user's schedule.
     */
    public static MyScheduleFragment newInstance() {
        return new MyScheduleFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Resolved on attach; onClick, onOptionsItemSelected, onListItemClick and syncWithFacebook
        // all call through it.
        host = getHostActivity(ScheduleEventListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.my_schedule_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new StringBuilder().append("onCreate() - Is the schedule empty ").append(scheduleEmpty);
        scheduleEmpty = LineupQuery.getScheduledEventIds(DatabaseProvider.getUserDatabase()).isEmpty();
        new StringBuilder().append("Is the schedule empty ").append(scheduleEmpty);

        listView = this.getListView();
        
        loginFlipper = (ViewFlipper) view.findViewById(IdRes.login_required_flipper);
        // Picks the login-required view or the schedule before any data has loaded.
        updateLoginVisibility();

        // The sync banner is used only in NOVA mode with the banner toggle on and the user not yet
        // logged in to schedule sync.
        if (PreferencesRegistry.getCorePrefs().getLineupSyncMode() != LineupSyncMode.NONE
                && PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_HAS_SYNC_BANNER)
                && PreferencesRegistry.getCorePrefs().getLineupSyncMode() == LineupSyncMode.NOVA
                && !PreferencesRegistry.getUserPrefs().isScheduleSyncLoggedIn()) {

            // The adapter is cleared before addHeaderView, as the sponsor block below also does,
            // since older Android versions reject headers added after an adapter.
            setListAdapter(null);

            syncBanner = LayoutInflater.from(getActivity()).inflate(LayoutRes.my_schedule_sync_banner, null);
            listView.addHeaderView(syncBanner, null, false);

            // The empty-state sync banner is shown as well.
            view.findViewById(IdRes.my_schedule_empty_sync_banner).setVisibility(View.VISIBLE);

            // Both IDs are handled in onClick by onSyncBannerClicked.
            setClickListeners(IdRes.empty_sponsor_banner);
            setClickListeners(IdRes.my_schedule_empty_sync_button);

        } 

        // Sponsors need sync mode NONE while the sync banner needs NOVA, so at most one of these
        // two headers is added.
        if (shouldShowSponsors()) {
            ListAdapter oldAdapter = null;

            // An adapter already in place is taken off and put back after the header is added.
            if (getListAdapter() != null) {
                oldAdapter = getListAdapter();
                setListAdapter(null);
            }

            // add header view after we set adapter to null
            getListView().addHeaderView(LayoutInflater.from(getActivity()).inflate(LayoutRes.sponsor_banner, null), null, false);
            
            if (oldAdapter != null) {
                // restore old adapter
                setListAdapter(oldAdapter);
            }
        }

        progressDialog = new ProgressDialog(getActivity());
        syncCallback = new SyncProgressListener(this, getActivity());
        // Clicks on the lineup button go to host.onClickLineup.
        setClickListeners(IdRes.lineup_button, IdRes.my_schedule_empty_sync_banner);
    }

    @Override
    public void onClick(View v) {
        
        int id = v.getId();
        // The login button, the empty-state sync button and the empty sponsor banner all start the
        // sync flow; IDs not listed here go to the base class.
        if (id == IdRes.login_button) {
            onSyncBannerClicked();
        }
        else if (id == IdRes.lineup_button) {
            host.onClickLineup();
        }
        else if (id == IdRes.my_schedule_empty_sync_button || id ==  IdRes.empty_sponsor_banner){
            onSyncBannerClicked();
        }
        else {
            super.onClick(v);
        }
    }

    /**
     * Child 1 of the flipper is the login-required view and child 0 the schedule; login shows only
     * when sync mode isn't NONE, the login toggle is on and no credentials are stored.
     */
    private void updateLoginVisibility() {
        boolean showLoginView = PreferencesRegistry.getCorePrefs().getLineupSyncMode() != LineupSyncMode.NONE
                                     && PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_REQUIRES_LOGIN_FOR_SCHEDULE)
                                     && !PreferencesRegistry.getCorePrefs().hasLoginCredentials();

        if (showLoginView) {
            loginFlipper.setDisplayedChild(1);
        }
        else {
            loginFlipper.setDisplayedChild(0);
        }
    }
    
    @Override
    public void onPause() {
        // Calls refresh on the event adapter, which exists only after the first release.
        if (eventAdapter != null) {
            eventAdapter.refresh();
        }
        
        super.onPause();
        // The first visible row is saved under TAG for the schedule list.
        int firstVisibleIndex = getListView().getFirstVisiblePosition();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(firstVisibleIndex, TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferencesRegistry.getUserPrefs().clearScrollPosition(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

        final String className = getClass().getSimpleName();
        String logMessage = org.apprating.prompt.SignificantEventPromptManager.TAG;
        new StringBuilder().append("Significant Event occurred from class: ").append(className);
        // Records a significant event for the app rating prompt on every resume, weighted by the
        // configured integer resource.
        org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(getActivity(), PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_VIEW_MY_SCHEDULE_EVENT_WEIGHT));


        // findViewById returns null when no sponsor image is in the view, and then the sponsor
        // step is skipped.
        ImageView sponsorImageView = (ImageView) getView().findViewById(IdRes.sponsor_banner);
        if (sponsorImageView != null) {
            if (shouldShowSponsors()) {
                sponsorImageView.setVisibility(View.VISIBLE);
                // Each resume shows the next sponsor in the rotation.
                SponsorRotation.showNextSponsor(sponsorImageView, getActivity());
            } else {
                sponsorImageView.setVisibility(View.GONE);
            }
        }
        
        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
        
        // make sure we are subscribed
        ModelManager.getInstance().load("MySchedule", this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The grid menu appears only when the user's preference enables it.
        if (PreferencesRegistry.getUserPrefs().isGridViewEnabled()) {
            inflater.inflate(MenuResources.shared_gridview_menu, menu);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == IdRes.menu_gridview) {
            host.openGridView(10);
            handled = true;
        }
        // Items this fragment doesn't handle fall through to the base class.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private static boolean shouldShowSponsors() {
        return SponsorRotation.hasSponsors()
                && PreferencesRegistry.getCorePrefs().getLineupSyncMode() == LineupSyncMode.NONE
                && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Rows whose ID is -1 carry no event and are ignored.
        if (id == -1L) {
            return;
        }
        
        try {
            Event event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, id, true);
            long endTime = event.getEndTime();
            // Sends the event's end time and its ID to the host; MyScheduleActivity passes them on
            // in this order to ArtistDetailActivity, and any exception is logged and the click
            // dropped.
            host.onTimeRangeSelected(endTime, id);
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the schedule's sync banner or sync button is clicked.
     */
    private void onSyncBannerClicked() {
        new StringBuilder().append("Sync Banner clicked. Mode:").append(PreferencesRegistry.getCorePrefs());

        // With no network, only an alert asking for a connection is shown.
        if (DateFormatter.isNetworkAvailable(getActivity())) {

            // When sync is configured and the prompt toggle is on, startSync runs the mode's full
            // flow, which for FACEBOOK and DO_STUFF marks sync started and runs runFacebookSync;
            // otherwise those two modes only show the Facebook dialog, while SCHED and NOVA act
            // the same on both paths.
            if (PreferencesRegistry.getCorePrefs().isSyncConfigured() &&
                PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_LINEUP_SYNC_PROMPT_ENABLED)) {
                startSync();
            }
            else {

                switch (PreferencesRegistry.getCorePrefs().getLineupSyncMode()) {
                    case FACEBOOK:
                        showFacebookSyncDialog();
                        break;

                    case DO_STUFF:
                        showFacebookSyncDialog();
                        break;

                    case SCHED:
                        ScheduleSyncHelper.showLoginDialog(getActivity(), this);
                        break;

                    case NOVA:
                        showSyncLoginDialog();
                        break;

                    default:
                        break;
                }
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("You must have an internet connection to Sync your schedule.")
                    .setNeutralButton("OK", null)
                    .create()
                    .show();
        }
    }

    @Override
    public final void onSyncRequested(String username, String password, String scheduleId) {
        // A request that arrives while syncInProgress is true is dropped.
        if (!syncInProgress) {
            ScheduleSyncHelper.startSync(syncCallback, username, password, scheduleId);
        }
    }

    /**
     * The login dialog's schedule load has ended: a successful load shows the new schedule.
     */
    @Override
    public final void onSyncResult(int result) {
        // Only a result of 0 reloads, and only while attached; Math.random gives each reload a new
        // key instead of the "MySchedule" key used in onResume.
        if (result == 0 && getActivity() != null) {
            ModelManager.getInstance().load("MySchedule" + Math.random(), this);
        }
    }

    /**
     * Shows the dialog that offers to sync the schedule through Facebook.
     */
    private void showFacebookSyncDialog() {
        final String message1 = getString(StringRes.schedule_sync_message1);
        final String message2 = getString(StringRes.schedule_sync_message2);
        final String message3 = getString(StringRes.schedule_sync_message3);

        final String facebookLabel = getString(StringRes.facebook);
        // The message interleaves the festival name with the three strings, a space only where
        // shown; with strings A, B, C and name N it reads "A NB N C".
        new AlertDialog.Builder(getActivity())
                .setTitle(PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME))
                .setMessage(message1 + " " + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME)
                        + message2 + " " + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME)
                        + " " + message3)
                .setNegativeButton(facebookLabel, new SyncClickListener(this))
                .setPositiveButton(PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_POSITIVE_ALERT_BUTTON), new RetryClickListener(this))
                .show();
    }

    /**
     * Shows the sync login dialog unless the user is already logged in.
     */
    final void showSyncLoginDialog() {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutRes.my_schedule_login, null);
        final String loginTitle = getString(StringRes.syncapp_login_title_dialog);
        final String loginLabel = getString(StringRes.facebook_login_button_dialog);
        final String cancelLabel = getString(StringRes.sync_cancel_button_dialog);

        if (!PreferencesRegistry.getUserPrefs().isScheduleSyncLoggedIn()) {
            new AlertDialog.Builder(getActivity()).setTitle(loginTitle)
                    .setView(dialogView)
                    .setPositiveButton(loginLabel, new FacebookLoginClickListener(this, dialogView))
                    .setNeutralButton(cancelLabel, null)
                    .create()
                    .show();
        }
    }

    /**
     * Runs the schedule sync with the stored credentials, or asks the user for them.
     */
    private void runFacebookSync() {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutRes.my_schedule_login, null);
        final String loginTitle = getString(StringRes.syncapp_login_title_dialog);
        final String loginLabel = getString(StringRes.facebook_login_button_dialog);
        final String cancelLabel = getString(StringRes.sync_cancel_button_dialog);

        // Stored credentials skip the dialog and go to FacebookLoginSyncTask as a two-element
        // array, username first.
        if (PreferencesRegistry.getCorePrefs().hasLoginCredentials()) {
            final String username = PreferencesRegistry.getCorePrefs().getLoginUser();
            final String password = PreferencesRegistry.getCorePrefs().getLoginPassword();
            DateFormatter.executeTask(new FacebookLoginSyncTask(this, getActivity()), new String[]{username, password});
        }
        else {
            // Without stored credentials, the login dialog's positive button hands the dialog view
            // to LoginClickListener.
            new AlertDialog.Builder(getActivity()).setTitle(loginTitle)
                    .setView(dialogView)
                    .setPositiveButton(loginLabel, new LoginClickListener(this, dialogView))
                    .setNeutralButton(cancelLabel, null)
                    .create()
                    .show();
        }
    }

    @Override
    public final CacheableModel acquire() {
        // The first load goes through the same path as a reload, with no previous data.
        return replace(null);
    }

    @Override
    public final CacheableModel replace(CacheableModel oldData) {
        // Event details come from the app database, while which events are scheduled comes from
        // the user database.
        Database db = DatabaseProvider.getAppDatabase();

        List eventsArray = LineupQuery.getScheduledEventIds(DatabaseProvider.getUserDatabase());
        if (eventsArray.isEmpty()) {
            scheduleEmpty = true;
        }
        else {
            scheduleEmpty = false;
        }
        new StringBuilder().append("reload() - Is the schedule empty ").append(scheduleEmpty);

        LineupEvents lineups = LineupEvents.load(eventsArray, db);
        // Events are sorted by EventTimeComparator first, so scheduleDays fills in the order days
        // are first seen before ScheduleDayComparator sorts it.
        Collections.sort(lineups.events, new EventTimeComparator(this));
        // With no festival days, findScheduleDay throws for each event; the catch logs it and that
        // event adds no day.
        days = ScheduleDay.getAllDays();
        // Cleared so days from an earlier load don't carry over.
        scheduleDays.clear();
        for (Event e : lineups.events) {
            try {
                ScheduleDay day = findScheduleDay(e.getStartSeconds());
                // contains keeps each day only once.
                if (!scheduleDays.contains(day)) {
                    scheduleDays.add(day);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        Collections.sort(scheduleDays, new ScheduleDayComparator(this));
        // Only the events are returned; days and scheduleDays stay in fields for release's
        // scrolling.
        return lineups;
    }

    @Override
    public final void release(CacheableModel modelObj) {
        // Data arriving after the fragment has detached is dropped.
        if (getActivity() == null) {
            return;
        }
        LineupEvents data = (LineupEvents) modelObj;

        if (eventAdapter != null) {
            eventAdapter.refresh();
        }

        eventAdapter = new EventListAdapter(data);
        eventAdapter.reset();

        // Day separators are listed before time separators, and SectionedAdapter receives them in
        // that order.
        List separators = new ArrayList<>();
        EventDaySeparatorAdapter daySeparatorAdapter = new EventDaySeparatorAdapter(getActivity());
        TimeSeparatorAdapter timeSeparatorAdapter = new TimeSeparatorAdapter(getActivity());

        separators.add(daySeparatorAdapter);
        separators.add(timeSeparatorAdapter);

        sectionAdapter = new SectionedAdapter<>(eventAdapter, separators);
        sectionPositions.clear();
        // Records each index whose row and the next row both have null items; for example null
        // items at 0, 1, 7 and 8 record 0 and 7, and findDayIndex's result indexes into this list.
        for (int i = 0; i < sectionAdapter.getCount(); i++) {
            if (sectionAdapter.getItem(i) == null && sectionAdapter.getItem(i + 1) == null) {
                sectionPositions.add(i);
            }
        }

        // This second adapter, built from the same event adapter and separators, is the one the
        // list shows.
        SectionedAdapter sectionAdapter = new SectionedAdapter(eventAdapter, separators);
        setListAdapter(sectionAdapter);
        // Scroll to the first scheduled day on or after today.
        int position = findDayIndex(TimeUtils.getFestivalCalendar());

        // Index 0 (the first day, or no match) leaves the list at the top. Each header row adds
        // one, so with one header a section at 12 selects row 13.
        if (position != 0) {
            int eventOffset = getListView().getHeaderViewsCount();
            getListView().setSelection(sectionPositions.get(position) + eventOffset);
        }

        // Rechecked after each load, so credentials stored since onViewCreated switch the flipper
        // back to the schedule.
        updateLoginVisibility();
    }

    /**
     * Finds the {@link com.bridania.master.model.ScheduleDay} containing the provided timestamp.
     *
     * @param timestamp seconds-based timestamp of the date being looked for
     * @return the {@link com.bridania.master.model.ScheduleDay} containing the timestamp, or the first day
     * if none are found.
     */
    private ScheduleDay findScheduleDay(long timestamp) {
        ScheduleDay scheduleDay = null;
        for (ScheduleDay day : days) {
            // Both ends are inclusive, so a timestamp equal to one day's endTime and the next
            // day's startTime matches the earlier day.
            if (day.startTime <= timestamp && timestamp <= day.endTime) {
                scheduleDay = day;
                break;
            }
        }

        if (scheduleDay == null) {
            scheduleDay = days.get(0);
        }

        return scheduleDay;
    }

    /**
     * Runs the sync procedure that matches the app's lineup sync mode.
     */
    protected final void startSync() {
        // FACEBOOK and DO_STUFF mark the sync as started before running it. NOVA shows the sync
        // login dialog; other modes fall through to the default and do nothing.
        switch (PreferencesRegistry.getCorePrefs().getLineupSyncMode()) {
            case FACEBOOK:
                PreferencesRegistry.getCorePrefs().markSyncStarted();
                runFacebookSync();
                break;

            case DO_STUFF:
                PreferencesRegistry.getCorePrefs().markSyncStarted();
                runFacebookSync();
                break;

            case SCHED:
                ScheduleSyncHelper.showLoginDialog(getActivity(), this);
                break;

            case NOVA:
                showSyncLoginDialog();
                break;

            default:
                break;
        }
    }

    /**
     * @return the cached Facebook ID, or else the ID of the current {@link com.facebook.Profile}
     */
    public final String getFacebookId() {
        final String fbId;

        if (facebookId != null) {
            fbId = facebookId;
        }
        else {
            Profile profile = Profile.getCurrentProfile();
            // Null when no Facebook profile is current.
            fbId = profile == null ? null : profile.getId();
        }

        return fbId;
    }

    /**
     * Finds the index of the first scheduled day on or after the given Calendar's day of the year,
     * or 0 if there is none.
     */
    private int findDayIndex(final Calendar today) {
        int lineupDayPosition = 0;
        // Only the day of the year is compared, so with today at 150 and scheduled days at 148,
        // 150 and 151 the result is 1.
        final int todayDateInt = today.get(Calendar.DAY_OF_YEAR);
        ScheduleDay day;

        for (int i = 0; i < scheduleDays.size(); i++) {
            day = scheduleDays.get(i);
            Calendar dayCal = Calendar.getInstance(CHICAGO_ZONE);
            // Start times are in seconds, so they are scaled to milliseconds and read in Chicago
            // time, while today's Calendar keeps its own zone.
            dayCal.setTimeInMillis(day.startTime * 1000L);
            int scheduleDayInt = dayCal.get(Calendar.DAY_OF_YEAR);

            if (todayDateInt <= scheduleDayInt) {
                lineupDayPosition = i;
                break;
            }
        }
        // If every scheduled day falls before today, the result stays 0 and the list remains at
        // the top.
        return lineupDayPosition;
    }

    /**
     * Syncs the schedule through Facebook when logged in, otherwise asks the host to prompt for login.
     */
    static void syncWithFacebook(MyScheduleFragment fragment) {
        PreferencesRegistry.getSocialPrefs();
        if (SocialPreferences.isFacebookLoggedIn()) {
            // The stored sync token goes to UserEventsSyncTask as a one-element array, and a long
            // toast reports that sync has started.
            DateFormatter.executeTask(new UserEventsSyncTask(fragment), new String[]{PreferencesRegistry.getCorePrefs().getSyncToken()});
            String message = fragment.getString(StringRes.toast_facebook_sync);
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            // In MyScheduleActivity this opens the Facebook login dialog.
            fragment.host.refreshData();
        }
    }
}
