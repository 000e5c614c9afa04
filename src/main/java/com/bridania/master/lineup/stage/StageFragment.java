/*
 * Shows one stage's profile: a header with its name and address, an about section built from the
 * stage subtitle, and a schedule of its events that can be narrowed by day. onAttach resolves the
 * stage, its address and the filter id from the arguments. onViewCreated fills the header and
 * about views and registers the fragment with ModelManager under a key built from the stage and
 * the filter. As the ObjectStore, acquire loads the stage's events and release builds the event
 * adapter, tabs and about wiring, then starts StageLoadTask through reloadStageData, which the day
 * spinner also calls.
 */
package com.bridania.master.lineup.stage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.whenwhere.ScheduleDayAdapter;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.profile.ArtistAboutViews;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.Labeled;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.RankedEntry;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ProfileIcons;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StageFragment extends ProfileFragment implements ObjectStore {
    static final String TAG = StageFragment.class.getSimpleName();
    /**
     * Static, so one flag is shared by every instance: true from onResume to onPause of whichever
     * fragment ran them last.
     */
    protected static boolean resumed = false;
    protected boolean animationsReady;
    public boolean bioExpandable;
    protected View aboutReadContainer;
    /**
     * Current background load; reloadStageData cancels it before starting another.
     */
    protected StageLoadTask loadTask;
    protected ProgressDialog loadingDialog;
    /**
     * Stays true until a non-blank subtitle is loaded. While it is true, the empty-state view
     * shows and onClick ignores the read-more container.
     */
    protected boolean descriptionMissing = true;
    /**
     * True while the full about text is showing; each toggle in onClick flips it.
     */
    protected boolean expanded;
    /**
     * Heights reported by the web views, where -1 means not yet measured. onResume resets both so
     * AboutLayoutCallback measures again.
     */
    protected int fullWebHeight;
    protected int shortWebHeight;
    protected TextView detailsView;
    protected ExpandAnimation collapseAnimation;
    protected ExpandAnimation expandAnimation;
    protected Stage stage;
    protected StageAddress stageInfo;
    /**
     * -3 means no lineup filter; any other value narrows the events loaded in acquire and is added
     * to the model key.
     */
    protected long filterId;
    protected String readMoreLabel;
    protected String readLessLabel;
    protected ProfileWebView fullWebView;
    protected ProfileWebView shortWebView;
    protected TextView readMoreText;
    /**
     * Set by AboutLayoutCallback so that its show/hide decision runs only once per resume.
     */
    protected boolean heightsMeasured;
    protected int webViewHeight;
    protected StageCallbacks callbacks;
    protected EventListAdapter scheduleAdapter;
    protected List<ScheduleDay> scheduleDays;

    public StageFragment() {
        animationsReady = false;
    }

    /**
     * The stage's id goes into the arguments with the filter id, so a recreated fragment loads
     * the stage again in onAttach.
     */
    public static StageFragment newInstance(Stage stage, long filterId) {
        StageFragment stageFragment = new StageFragment();
        // The stage is also kept directly, so onAttach skips the model lookup unless the fragment
        // was recreated from its arguments.
        stageFragment.stage = stage;
        Bundle bundle = new Bundle();
        bundle.putLong("StageId", stage.getId());
        bundle.putLong("lineup_filter_id", filterId);
        stageFragment.setArguments(bundle);
        return stageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @TargetApi(16)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingDialog = new ProgressDialog(getActivity());
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setMessage(getString(StringRes.stage_loading_events));
        this.loadingDialog.show();
        // The dialog is shown at once but is dismissed straight away when the view is rebuilt from
        // saved state.
        if (savedInstanceState != null) {
            this.loadingDialog.dismiss();
        }
        this.detailsView = (TextView) view.findViewById(IdRes.prof_hdr_details);
        updateMinHeight();
        String streetAddress = "";
        String cityLine = "";
        if (this.stageInfo != null) {
            streetAddress = this.stageInfo.getStreetAddress();
            cityLine = this.stageInfo.getCityLine();
        }
        if (this.stage != null) {
            showDisplayInfo(this.stage.name, streetAddress, cityLine);
            DateFormatter.execute(new StageImageLoadTask(this, this.stage.website), new Object[0]);
        }
        LinearLayout aboutFragment = (LinearLayout) LayoutInflater.from(getActivity()).inflate(LayoutRes.profile_detail_about, null);
        ArtistAboutViews aboutViews = new ArtistAboutViews(aboutFragment);
        String subtitle = null;
        if (this.stage != null) {
            subtitle = this.stage.subtitle;
        }
        // A null, empty or single-space subtitle counts as no description. Both web views then
        // show the placeholder text and descriptionMissing stays true.
        if (subtitle == null || subtitle.equals("") || subtitle.equals(" ")) {
            aboutViews.webviewU.loadData(getString(StringRes.profile_no_description), "text/html", null);
            aboutViews.webviewS.loadData(getString(StringRes.profile_no_description), "text/html", null);
        } else {
            // White font tags become black before formatting, and the result is wrapped in an XML
            // prolog and a closing div before it is loaded into both the short and the full web
            // view.
            String bio = DateFormatter.formatHtml(subtitle.replace("<font color=\"white\">", "<font color=\"black\">"));
            StringBuilder buf = new StringBuilder();
            buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            buf.append(bio);
            buf.append("</div>");
            String html = buf.toString();
            aboutViews.webviewU.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            aboutViews.webviewS.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            this.descriptionMissing = false;
        }
        // A stage profile shows none of the social or website sections.
        aboutViews.twitterContainer.setVisibility(View.GONE);
        aboutViews.soundcloudContainer.setVisibility(View.GONE);
        aboutViews.videoContainer.setVisibility(View.GONE);
        aboutViews.facebookContainer.setVisibility(View.GONE);
        aboutViews.websiteContainer.setVisibility(View.GONE);
        aboutViews.instagramContainer.setVisibility(View.GONE);
        if (this.descriptionMissing) {
            aboutViews.emptyContainer.setVisibility(View.VISIBLE);
        }
        // Routes clicks on the read-more container to this fragment's onClick.
        com.bridania.master.base.FragmentHelper.setClickListenersById(this, aboutFragment, IdRes.artist_detail_about_read_container);
        addAboutView(aboutFragment);
        aboutFragment.invalidate();
        if (this.stage != null) {
            AnalyticsTracker.trackScreenWithDetail(getActivity(), getString(StringRes.analytics_screen_stage_detail), this.stage.name);
            // The observer key is "Stage" plus the id, with "_" and the filter id appended only
            // when filtering. For example, stage 12 with filter 5 gives "Stage12_5".
            if (this.filterId == -3L) {
                ModelManager.getInstance().load("Stage" + this.stage.getId(), this);
            } else {
                ModelManager.getInstance().load("Stage" + this.stage.getId() + "_" + this.filterId, this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stage, address and filter id are set here because onViewCreated and acquire read them
        // later.
        this.callbacks = getHostActivity(StageCallbacks.class);
        // A fragment built by newInstance already has its stage. A recreated one has only the id
        // in its arguments and loads the model here.
        if (this.stage == null) {
            this.stage = (Stage) ModelManager.getInstance().getModel(Model.ModelType.STAGE, getArguments().getLong("StageId"), true);
        }
        // The address comes from the app database and stays null without a stage; readers then
        // fall back to empty address text.
        if (this.stage != null) {
            this.stageInfo = ModelQueries.getStageAddress(DatabaseProvider.getAppDatabase(), this.stage.getId());
        } else {
            this.stageInfo = null;
        }
        this.filterId = ArgumentUtils.getArgumentOrDefault("lineup_filter_id", Long.valueOf(-3L), getArguments()).longValue();
    }

    @Override
    public void onPause() {
        // The event adapter is refreshed before leaving. The scroll position is saved under this
        // class's tag, and onDestroy later stores 0 under the same tag.
        if (this.scheduleAdapter != null) {
            this.scheduleAdapter.refresh();
        }
        resumed = false;
        super.onPause();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(this.scrollView.getScrollY(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Both heights go back to -1 and the measured flag clears, so the next size reports from
        // both web views choose the about layout again.
        this.shortWebHeight = -1;
        this.fullWebHeight = -1;
        this.heightsMeasured = false;
        if (this.detailsView != null) {
            this.detailsView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(0, TAG);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The map item needs a valid resolved location and a ProFest map configuration. Any
        // exception here, such as one from a null stage, is logged and the spinner menu is still
        // built.
        try {
            if (this.stage.resolveLocation(this.stageInfo).isValid()) {
                Iterator<MapConfiguration> it = MapConfiguration.store.loadAllForApp().iterator();
                boolean hasProFest = false;
                while (it.hasNext()) {
                    if (MapConfigurationType.fromId(it.next().serverId) == MapConfigurationType.ProFest) {
                        hasProFest = true;
                        break;
                    }
                }
                if (hasProFest) {
                    menuInflater.inflate(MenuResources.poi_detail_menu, menu);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "NPE at setupMapOptions", e);
        }
        menuInflater.inflate(MenuResources.spinner_menu, menu);
        if (this.stage != null) {
            this.scheduleDays = ScheduleDay.getDaysForStage(this.stage.getId());
        } else {
            this.scheduleDays = null;
        }
        ScheduleDayAdapter adapter = new ScheduleDayAdapter(getActivity(), this.scheduleDays);
        // The all-days entry is hidden only when there is exactly one day; a null list or several
        // days keep it.
        if (adapter.days != null && adapter.days.size() == 1) {
            adapter.showAllOption = false;
        } else {
            adapter.showAllOption = true;
        }
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));
        SpinnerStyler.apply(spinner, getResources());
        spinner.setAdapter(adapter);
        // The selection listener is attached in a task posted to the spinner instead of directly
        // here, after the adapter has been set.
        spinner.post(new SpinnerSetupTask(this, spinner, adapter));
    }

    /**
     * Cancels any running StageLoadTask before starting a new one, so loadTask always refers to
     * the latest load.
     */
    protected final void reloadStageData() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new StageLoadTask(this);
        DateFormatter.execute(this.loadTask, new Object[0]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.menu_map) {
            onClickMap();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean canLike() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Toggles the about text only when a description exists. Without bioExpandable it swaps
        // visibility between the two web views. With it, the first click builds the expand and
        // collapse animations on the short web view, and later clicks reuse them.
        if (v.getId() == IdRes.artist_detail_about_read_container) {
            if (!this.descriptionMissing) {
                if (!this.bioExpandable) {
                    if (this.expanded) {
                        this.shortWebView.setVisibility(View.VISIBLE);
                        this.fullWebView.setVisibility(View.GONE);
                        this.readMoreText.setText(this.readLessLabel);
                        this.expanded = false;
                        return;
                    }
                    this.fullWebView.setVisibility(View.VISIBLE);
                    this.shortWebView.setVisibility(View.GONE);
                    this.readMoreText.setText(this.readMoreLabel);
                    this.expanded = true;
                } else if (!this.animationsReady) {
                    // measure(0, 0) passes unspecified specs, so the measured height is the
                    // content's natural height; it becomes the expand animation's value, while the
                    // collapse animation gets 300.
                    this.shortWebView.measure(0, 0);
                    this.webViewHeight = this.shortWebView.getMeasuredHeight();
                    this.expandAnimation = new ExpandAnimation(this, this.shortWebView, this.webViewHeight, true);
                    this.collapseAnimation = new ExpandAnimation(this, this.shortWebView, 300, false);
                    this.expandAnimation.setDuration(500);
                    this.collapseAnimation.setDuration(500);
                    this.expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    this.collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    this.animationsReady = true;
                    if (this.expanded) {
                        this.shortWebView.startAnimation(this.expandAnimation);
                        this.readMoreText.setText(this.readLessLabel);
                        new StringBuilder("is set: ").append(this.animationsReady);
                        this.expanded = false;
                        return;
                    }
                    this.shortWebView.startAnimation(this.collapseAnimation);
                    this.readMoreText.setText(this.readMoreLabel);
                    new StringBuilder("is set: ").append(this.animationsReady);
                    this.expanded = true;
                } else if (this.expanded) {
                    this.shortWebView.startAnimation(this.expandAnimation);
                    this.readMoreText.setText(this.readLessLabel);
                    new StringBuilder("is set: ").append(this.animationsReady);
                    this.expanded = false;
                } else {
                    this.shortWebView.startAnimation(this.collapseAnimation);
                    this.readMoreText.setText(this.readMoreLabel);
                    new StringBuilder("is set: ").append(this.animationsReady);
                    this.expanded = true;
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final String getAnalyticsLabel() {
        return "Stage";
    }

    @Override
    public void onClickMap() {
        // The address is "street, city line", for example "Main St 1, Town", or empty when there
        // is no address data. callbacks is the host activity found in onAttach.
        String addressLine = "";
        if (this.stageInfo != null) {
            addressLine = this.stageInfo.getStreetAddress() + ", " + this.stageInfo.getCityLine();
        }
        if (this.stage != null) {
            this.callbacks.openMap(this.stage.name, addressLine, this.stage.resolveLocation(this.stageInfo));
        }
    }

    // A filter id of -3 loads all events of the stage, any other id only the filtered ones.
    @Override
    public final CacheableModel acquire() {
        Database database = DatabaseProvider.getAppDatabase();
        return LineupEvents.load(this.stage != null ? this.filterId == -3L ? ModelQueries.getEventsForStage(database, this.stage.getId()) : ModelQueries.getEventsForStageAndFilter(database, this.stage.getId(), this.filterId) : null, database, true);
    }

    @Override
    public final CacheableModel replace(CacheableModel cached) {
        // A cached model is returned as it is; only a missing one triggers a fresh database load.
        return cached == null ? acquire() : cached;
    }

    @Override
    public final void release(CacheableModel model) {
        // Runs only while attached; a null activity skips the whole update, including the views
        // and the reload.
        Activity activity = getActivity();
        if (activity != null) {
            LineupEvents lineupEvents = (LineupEvents) model;
            if (this.scheduleAdapter != null) {
                this.scheduleAdapter.refresh();
            }
            // A new EventListAdapter wraps the loaded events, and the previous one is refreshed
            // first.
            this.scheduleAdapter = new EventListAdapter(lineupEvents);
            this.scheduleAdapter.notifyDataSetChanged();
            this.scheduleAdapter.reset();
            if (this.stage != null) {
                Stage stage = this.stage;
                // The schedule tab is always added, the about tab only for a non-empty subtitle,
                // and the share tab only when its feature toggle is on. sortItems orders them by
                // each entry's sort order before their names become the tab labels.
                ArrayList<RankedEntry> items = new ArrayList<>();
                items.add(new RankedEntry(this, this.scheduleLabel, sortOrderFor(ProfileIcons.SCHEDULE)));
                if (!(stage.subtitle == null || stage.subtitle.equalsIgnoreCase(""))) {
                    items.add(new RankedEntry(this, getResources().getString(StringRes.stage_about), sortOrderFor(ProfileIcons.ABOUT)));
                }
                if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PROFILE_SHARE_ENABLED)) {
                    items.add(new RankedEntry(this, this.shareLabel, sortOrderFor(ProfileIcons.SHARE)));
                }
                sortItems((List) items);
                ArrayList<String> labels = new ArrayList<>();
                for (RankedEntry item : items) {
                    labels.add(item.name);
                }
                setTabs(labels);
            }
            showTab(getString(StringRes.stage_detail_opening_tab));
            this.readMoreLabel = getString(StringRes.artist_read_more);
            this.readLessLabel = getString(StringRes.artist_read_less);
            // This toggle sets the about mode. When expandable, the text starts collapsed;
            // otherwise both web views start visible and expanded until AboutLayoutCallback hides
            // one of them.
            this.bioExpandable = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_PROFILE_BIO_EXPANDED_ENABLED);
            this.shortWebView = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_s);
            this.fullWebView = (ProfileWebView) getView().findViewById(IdRes.artist_detail_about_webview_u);
            this.readMoreText = (TextView) getView().findViewById(IdRes.artist_detail_about_read_more);
            this.aboutReadContainer = getView().findViewById(IdRes.artist_detail_about_read_container);
            // One callback serves both web views so that it can compare their heights.
            AboutLayoutCallback callback = new AboutLayoutCallback(this);
            this.shortWebView.setCallback(callback);
            this.fullWebView.setCallback(callback);
            if (this.bioExpandable) {
                this.expanded = false;
                this.readMoreText.setText(this.readLessLabel);
            } else {
                this.shortWebView.setVisibility(View.VISIBLE);
                this.fullWebView.setVisibility(View.VISIBLE);
                this.readMoreText.setText(this.readMoreLabel);
                this.expanded = true;
            }
            // Ends by starting the background stage load.
            reloadStageData();
        }
    }

    @Override
    public final String getShareUrl() {
        if (this.stage != null) {
            Stage entity = this.stage;
            String appId = String.valueOf(PreferencesRegistry.getCorePrefs().getAppId());
            String entityName = entity.name;
            String entityId = String.valueOf(entity.getId());
            String lat = String.valueOf(entity.latitude);
            String lng = String.valueOf(entity.longitude);
            String entityImg = entity.website;
            String buf = "";
            // Fields are joined as key:value pairs separated by $,$, and empty ones are skipped;
            // type:stage is always added. For app 7 and stage 12 named Main with image x at 52.1,
            // 4.3, the text is
            // AppId:7$,$type:stage$,$title:Main$,$StageId:12$,$image:x$,$Lat:52.1$,$Lng:4.3 before
            // URL encoding.
            if (!(appId == null || "".equalsIgnoreCase(appId))) {
                buf = buf + "AppId:" + appId + "$,$";
            }
            if (!"".equalsIgnoreCase("stage")) {
                buf = buf + "type:" + "stage" + "$,$";
            }
            if (!(entityName == null || "".equalsIgnoreCase(entityName))) {
                buf = buf + "title:" + entityName + "$,$";
            }
            if (!(entityId == null || "".equalsIgnoreCase(entityId))) {
                // StageId has no trailing separator; each later field adds its own separator in
                // front.
                buf = buf + "StageId:" + entityId;
            }
            if (!(entityImg == null || "".equalsIgnoreCase(entityImg))) {
                buf = buf + "$,$image:" + entityImg;
            }
            if (!(lat == null || "".equalsIgnoreCase(lat))) {
                buf = buf + "$,$Lat:" + lat;
            }
            if (!(lng == null || "".equalsIgnoreCase(lng))) {
                buf = buf + "$,$Lng:" + lng;
            }
            return urlEncode(buf);
        }
        return null;
    }

    @Override
    public final String getTabLabel(int type) {
        if (this.stage != null) {
            // Delegates to getShareMessage with the stage as the labeled item; there is no label
            // without a stage.
            return getShareMessage((Labeled) this.stage, type);
        }
        return null;
    }

    @Override
    public final boolean isHeaderHidden() {
        return false;
    }

    @Override
    public void onClickShareFacebook() {
        super.onClickShareFacebook();
        // These share handlers read stage.name directly, so they expect a loaded stage.
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_stage_sharing), getString(StringRes.analytics_action_share_with_facebook), this.stage.name);
    }

    @Override
    public void onClickShareTwitter() {
        super.onClickShareTwitter();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_stage_sharing), getString(StringRes.analytics_action_share_with_twitter), this.stage.name);
    }

    @Override
    public void onClickShareEmail() {
        super.onClickShareEmail();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_stage_sharing), getString(StringRes.analytics_action_share_with_email), this.stage.name);
    }

    @Override
    public void onClickShareSMS() {
        super.onClickShareSMS();
        AnalyticsTracker.trackEventWithLabel(getActivity(), getString(StringRes.analytics_category_stage_sharing), getString(StringRes.analytics_action_share_with_sms), this.stage.name);
    }
}
