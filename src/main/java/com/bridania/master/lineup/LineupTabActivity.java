/*
 * Shows the lineup as swipeable tab pages, picking which tabs exist from feature toggles and
 * ordering them by the sort positions in user preferences. Intent extras carry an event-type
 * filter, flags that drop My Schedule or hide the filter spinner, and an optional tab to open on
 * start. Lineup callbacks from the tab fragments land here and mostly start other activities or
 * switch pages. The pager sits in a static field so selectTab can switch pages from outside; each
 * instance sets it in onCreate and onResume and clears it in onDestroy only if it still holds its
 * own pager.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.DrawerSide;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.callbacks.LineupActionListener;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.grid.GridViewActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.event.EventIdListener;
import com.bridania.master.lineup.event.EventTypeListActivity;
import com.bridania.master.lineup.event.EventTypesFragment;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.lineup.LineupMarker;
import com.bridania.master.lineup.nowplaying.NowPlayingFragment;
import com.bridania.master.lineup.partner.PartnersFragment;
import com.bridania.master.lineup.schedule.MyScheduleFragment;
import com.bridania.master.lineup.schedule.ScheduleEventListener;
import com.bridania.master.lineup.schedule.v2.ScheduleSharingFragment;
import com.bridania.master.lineup.schedule.v2.SyncCallback;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.lineup.whatshot.WhatsHotFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.lineup.whenwhere.WhereFragment;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.LineupSortOption;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.SwipeViewPager;
import com.bridania.master.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class LineupTabActivity extends PagerActivity implements LineupActionListener, EventIdListener,
        LineupMarker, ScheduleEventListener, SyncCallback {

    public static final String TAG = LineupTabActivity.class.getSimpleName();

    /**
     * Preferences handle through which getTabIndex reads sort positions and getTabTitle reads
     * titles.
     */
    private AppPreferences appConfig = PreferencesRegistry.getUserPrefs();
    
    protected boolean excludeMySchedule, hideFilterSpinner;

    protected TabPagerAdapter tabAdapter;

    /**
     * Static so that selectTab can reach the visible pager without an activity reference; it is
     * null when no instance has published one.
     */
    protected static SwipeViewPager pager;

    public static Intent createIntent(Context context) {
        // The target class is looked up through ActivityLauncher for this context, so it need not
        // be LineupTabActivity itself.
        Class<?> clas = ActivityLauncher.getLineupTabActivityClass(context);
        Intent intent = new Intent(context, clas);
        return intent;
    }
    
    public static Intent createFilterIntent(Context context, long eventTypeId) {
        Class<?> clas = ActivityLauncher.getLineupTabActivityClass(context);
        Intent intent = new Intent(context, clas);
        // getFilterId reads this id back, and buildTabAdapter copies it into every tab's
        // arguments.
        intent.putExtra("lineup_filter_id", eventTypeId);

        return intent;
    }

    public static Intent createTabIntent(Context context, LineupSortOption selectedTab) {
        Class<?> clas = ActivityLauncher.getLineupTabActivityClass(context);
        Intent intent = new Intent(context, clas);
        // Stored as the enum's name string; onCreate compares it against option names to choose
        // the starting page.
        intent.putExtra("LineupOpenTabRequest", selectedTab.name());

        return intent;
    }
    
    public final long getFilterId() {
        Bundle extras = getIntent().getExtras();
        // Falls back to -3 when the intent carries no filter extra; buildTabAdapter passes that
        // value on unchanged.
        Long eventTypeId = ArgumentUtils.getArgument("lineup_filter_id", -3L, extras);
        return eventTypeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.lineup_title);

        new StringBuilder("LineupTabActivity - onCreate - event type: ").append(getFilterId());
        Bundle extras = getIntent().getExtras();

        // Both flags must be read before buildTabAdapter runs, because it uses them to drop the My
        // Schedule tab and to fill each tab's arguments.
        excludeMySchedule =
                ArgumentUtils.getArgument("exclude_my_schedule", false, extras);
        hideFilterSpinner =
                ArgumentUtils.getArgument("hide_filter_spinner", false, extras);

        tabAdapter = buildTabAdapter();
        setPagerAdapter(tabAdapter);
        // Looked up only after the adapter is attached; this also publishes the pager to the
        // static field that selectTab uses.
        pager = (SwipeViewPager) findViewById(IdRes.pager);
        PreferencesRegistry.getUserPrefs().clearPendingSelection();
        SponsorRotation.refreshImages();

        // nothing more to do unless a specific tab was requested
        String openTab = ArgumentUtils.getArgument("LineupOpenTabRequest", null, getIntent().getExtras());
        if (openTab == null)
            return;

        // A name that matches none of the branches, such as TYPES, leaves tabId at 0 and opens the
        // first page. For example, a MY_SCHEDULE request with a configured sort position of 2
        // selects page 2.
        int tabId = 0;
        if (openTab.equals(LineupSortOption.LINEUP.name())) {
            tabId = getTabIndex(LineupSortOption.LINEUP);
        } else if (openTab.equals(LineupSortOption.MY_SCHEDULE.name())) {
            tabId = getTabIndex(LineupSortOption.MY_SCHEDULE);
        } else if (openTab.equals(LineupSortOption.WHEN.name())) {
            tabId = getTabIndex(LineupSortOption.WHEN);
        } else if (openTab.equals(LineupSortOption.WHERE.name())) {
            tabId = getTabIndex(LineupSortOption.WHERE);
        } else if (openTab.equals(LineupSortOption.WHATS_HOT.name())) {
            tabId = getTabIndex(LineupSortOption.WHATS_HOT);
        } else if (openTab.equals(LineupSortOption.PARTNERS.name())) {
            tabId = getTabIndex(LineupSortOption.PARTNERS);
        }
        selectPage(tabId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        //TODO: find out what these are for and if it is still being used
        DateFormatter.openDeepLink(getIntent(), this);
        DateFormatter.openNotification(getIntent(), this);
        
        // The extra is removed before the drawer opens, so later resumes with the same intent do
        // not open it again.
        if(getIntent().getBooleanExtra("show_slide_menu", false)) {
            getIntent().removeExtra("show_slide_menu");
            openDrawer(DrawerSide.LEFT);
        }
        
        // Sharing starts on every resume and stops in onPause, so it runs only while the activity
        // is in the foreground.
        SharingPrefs.startSharing();
        // Re-read because another instance's onCreate or onResume may have overwritten the shared
        // static pager while this one was paused.
        pager = (SwipeViewPager) findViewById(IdRes.pager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharingPrefs.stopSharing();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance, when it is destroyed, from clearing the
        // pager that a newer instance published.
        if (pager != null && pager.getContext() == this)
            pager = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A picked suggestion carries its artist's id; typed text alone opens nothing.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) && intent.getData() != null) {
            // Long.valueOf throws NumberFormatException if the data string is not a plain decimal
            // number.
            Long eventId = Long.valueOf(intent.getDataString());
            // An id of zero or below opens nothing. A positive id first switches to the Lineup tab
            // and then starts the artist detail screen.
            if (eventId > 0) {
                selectPage(getTabIndex(LineupSortOption.LINEUP));
                Intent artistDetail = ArtistDetailActivity.createIntent(this, eventId);
                startActivity(artistDetail);
            }
        }
        super.onNewIntent(intent);
    }


    /**
     * Collects the enabled tabs keyed by their configured sort position, then flattens them into
     * page order. Now Playing is appended after the sorted tabs, whatever its position. Every tab
     * receives the same arguments Bundle.
     */
    private TabPagerAdapter buildTabAdapter() {
        List<TabInfo> tabs = new ArrayList<TabInfo>();
        List<Long> partnerIds = ModelQueries.getPartnerIds(DatabaseProvider.getAppDatabase());

        // Common arguments
        Bundle args = new Bundle();
        Long eventType = getFilterId();
        // Either branch stores the filter id, which is -3 when the intent carried none.
        if (eventType != -3L) {
            args.putLong("lineup_filter_id", getFilterId());
        } else {
            args.putLong("lineup_filter_id", -3L);
        }
        args.putBoolean("hide_filter_spinner", hideFilterSpinner);

        // Keyed by sort position, so if two tabs share a position, only the one put last survives.
        HashMap<Integer, TabInfo> AppTabs = new HashMap<Integer, TabInfo>();

        if (!(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_REMOVE_LINEUP))) {
            TabInfo info = new TabInfo(LineupFragment.class,
                    getTabTitle(LineupSortOption.LINEUP), LineupSortOption.LINEUP.name(), args);
            AppTabs.put(getTabIndex(LineupSortOption.LINEUP), info);
        }
        // The Times tab has no toggle and is always added. Its position comes from TIMES, but its
        // tag is the WHEN name; the Where tab below pairs STAGES with WHERE in the same way.
        TabInfo infoTimes = new TabInfo(WhenFragment.class,
                getTabTitle(LineupSortOption.TIMES), LineupSortOption.WHEN.name(), args);
        AppTabs.put(getTabIndex(LineupSortOption.TIMES), infoTimes);

        if (!(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_REMOVE_WHERE))) {
            TabInfo infoWhere = new TabInfo(WhereFragment.class,
                    getTabTitle(LineupSortOption.STAGES), LineupSortOption.WHERE.name(), args);
            AppTabs.put(getTabIndex(LineupSortOption.STAGES), infoWhere);
        }

        if (!(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_REMOVE_WHATS_HOT))) {
            TabInfo infoWhatsHot = new TabInfo(WhatsHotFragment.class,
                    getTabTitle(LineupSortOption.WHATS_HOT), LineupSortOption.WHATS_HOT.name(), args);
            AppTabs.put(getTabIndex(LineupSortOption.WHATS_HOT), infoWhatsHot);
        }


        // My Schedule is dropped if either the intent flag or the app toggle asks for it. When it
        // is kept, the core sharing toggle picks ScheduleSharingFragment over MyScheduleFragment.
        boolean hide = excludeMySchedule
                || PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_EXCLUDE_MY_SCHEDULE_FROM_LINEUP);
        if (!hide) {
            Class<?> clas;

            if(PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHARING_SCHEDULE_ENABLED)) {
                clas = ScheduleSharingFragment.class;
            } else {
                clas = MyScheduleFragment.class;
            }

            TabInfo infoSchedule = new TabInfo(clas,
                    getTabTitle(LineupSortOption.MY_SCHEDULE), LineupSortOption.MY_SCHEDULE.name(), args);
            AppTabs.put(getTabIndex(LineupSortOption.MY_SCHEDULE), infoSchedule);
        }

        // The Partners tab needs at least one partner id in the app database and the sponsors
        // toggle switched on.
        boolean showSponsors = !ModelQueries.getPartnerIds(DatabaseProvider.getAppDatabase()).isEmpty()
                && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED);

        showSponsors = showSponsors && !partnerIds.isEmpty();

        if (showSponsors) {
            TabInfo infoPartners = new TabInfo(PartnersFragment.class,
                    getTabTitle(LineupSortOption.PARTNERS),
                    LineupSortOption.PARTNERS.name(), args);
            AppTabs.put(getTabIndex(LineupSortOption.PARTNERS), infoPartners);
        }

        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_TYPES)) {
            TabInfo infoTypes = new TabInfo(EventTypesFragment.class,
                    getTabTitle(LineupSortOption.TYPES), LineupSortOption.TYPES.name(), args);
            AppTabs.put(getTabIndex(LineupSortOption.TYPES), infoTypes);
        }

        // The TreeMap sorts tabs by ascending position, and tailMap(0) drops any tab with a
        // negative position. For example, TIMES at 0, MY_SCHEDULE at 1, LINEUP at 2 and WHERE at
        // -1 give the pages Times, My Schedule, Lineup.
        for (TabInfo info : new TreeMap<Integer, TabInfo>(AppTabs).tailMap(0).values()) {
            if (info != null)
                tabs.add(info);
        }
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_MAIN_MENU_NOW_PLAYING_ENABLED)) {
            tabs.add(new TabInfo(NowPlayingFragment.class, getString(StringRes.now_playing_title), "NOW_PLAYING", args));
        }
        // With a single page the tab strip is hidden, since there is nothing to switch between.
        if(tabs.size() == 1) {
            tabStrip.setVisibility(View.GONE);
        }

        return new TabPagerAdapter(this, tabs);
    }

    /**
     * @return the position of the given tab in the configured lineup order
     */
    private int getTabIndex(LineupSortOption tabId) {
        return appConfig.getLineupSortOrder(tabId);
    }

    /**
     * Options without a case here, such as WHEN and WHERE, get an empty title.
     */
    private String getTabTitle(LineupSortOption tabId) {
        AppPreferences po = appConfig;
        switch (tabId) {
            case MY_SCHEDULE:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_MY_SCHEDULE);
            case LINEUP:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_LINEUP);
            case TIMES:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_TIMES);
            case STAGES:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_STAGES);
            case WHATS_HOT:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_WHATS_HOT);
            case PARTNERS:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_PARTNERS);
            case TYPES:
                return po.getStringRes(StringRes.AP_LINEUP_TITLE_TYPES);
            default:
                return "";
        }
    }

    @Override
    public final void refreshData() {
        // The prompt cannot be cancelled, so only its buttons close it. The positive button opens
        // settings through SettingsDialogListener, and the negative button just closes it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(StringRes.facebook_login_title_dialog);
        dialog.setMessage(StringRes.facebook_login_message_dialog);
        dialog.setCancelable(false);
        dialog.setPositiveButton(StringRes.facebook_login_button_dialog, new SettingsDialogListener(this));
        dialog.setNegativeButton(StringRes.sync_cancel_button_dialog, null);
        dialog.show();
    }

    @Override
    public void onClickTickets(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @Override
    public final void onTimeRangeSelected(long minStartTime, long maxEndTime) {
        startActivity(ArtistDetailActivity.createIntentWithEvent(this, minStartTime, maxEndTime));
    }

    @Override
    public void onClickLineup() {
        // Looks up the page by the LINEUP tag in the built adapter, unlike getTabIndex, which
        // returns the configured sort position.
        selectPage(tabAdapter.findTabPosition(LineupSortOption.LINEUP.name()));
    }

    @Override
    public final void openGridView(int filterId) {
        // Passes both the chosen grid filter and this activity's event-type filter, which is -3
        // when none was given.
        startActivity(GridViewActivity.createIntent(this, filterId, getFilterId()));
    }

    /**
     * Uses the configured sort position as the page index and does nothing while no pager is
     * published.
     */
    public static void selectTab(LineupSortOption option) {
        int position = PreferencesRegistry.getUserPrefs().getLineupSortOrder(option);
        if (pager != null)
            pager.setCurrentItem(position);
    }

    @Override
    public final void onSyncCancel() {
        // Cancelling a sync moves the pager to the second page, at index 1.
        selectPage(1);
    }

    @Override
    public final void onEventId(long eventId) {
        startActivity(EventTypeListActivity.newIntent(this, eventId));
    }
}
