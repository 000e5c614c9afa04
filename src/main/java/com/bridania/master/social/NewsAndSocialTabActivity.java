/*
 * Builds the news and social pager screen. onCreate collects the enabled tabs from preferences,
 * feature toggles and the FAQ database into a map keyed by each tab's configured sort order, hands
 * them in ascending order to a TabPagerAdapter, and selects the tab named in the launching intent.
 * It also hosts a headless FacebookFragment whose login callback switches the news tab's Facebook
 * feeds to their list state, routes FAQ, news-detail, share and group clicks to other activities,
 * and keeps spinner analytics tied to the visible page. The spinner position reported through
 * onPosition is applied again whenever a news page is selected.
 */
package com.bridania.master.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.facebook.LoginListener;
import com.bridania.master.general.NothingHereYetFragment;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.NewsItem;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.MenuItemType;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.StoreDisplayMode;
import com.bridania.master.social.base.FeedState;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.base.SpinnerItem;
import com.bridania.master.social.faq.FaqCategoriesFragment;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.bridania.master.social.faq.FaqSelectionListener;
import com.bridania.master.social.news.NewsAdapter;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.social.news.NewsFragment;
import com.bridania.master.social.news.NewsLetterFragment;
import com.bridania.master.social.news.NotificationsFragment;
import com.bridania.master.social.news.OnTimeSelectedListener;
import com.bridania.master.social.news.PositionListener;
import com.bridania.master.social.news.facebook.FacebookNewsFragment;
import com.bridania.master.social.news.facebook.OnFacebookLoginListener;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ActivityKey;
import com.bridania.master.view.TintLayerDrawable;
import com.bridania.master.web.WebFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewsAndSocialTabActivity extends PagerActivity implements FaqSelectionListener,
        OnFacebookLoginListener, LoginListener, PositionListener,
        OnTimeSelectedListener {


    //region Members
    protected TabPagerAdapter pagerAdapter;

    /**
     * The spinner page whose analytics are currently on. trackPageScreen turns it off before
     * enabling another, so at most one spinner page reports at a time.
     */
    private SocialSpinnerFragment spinnerFragment;

    /**
     * Read once when the class loads and used only by getSortOrder, so tab order follows the user
     * preferences present at that moment.
     */
    private static final AppPreferences appConfig = PreferencesRegistry.getUserPrefs();

    private FacebookFragment facebookFragment;

    /**
     * Last spinner position reported by onPosition. onPageSelected uses it as an index into a news
     * page's spinner items, so it must stay below that list's size.
     */
    private int position = 0;
    //endregion

    //region Static Methods
    public static Intent createIntent(final Context context) {
        return new Intent(context, NewsAndSocialTabActivity.class);
    }

    public static Intent createIntentForTab(final Context context, final MenuItemType tab){
        // Stores the enum constant's name, which onCreate reads back as the tab to open; for
        // example MenuItemType.FAQ becomes the extra "FAQ".
        return createIntent(context).putExtra("selected_tab", tab.name());
    }
    //endregion

    //region Methods
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        // With the image flag on, the action bar shows the social icon instead of a title. If
        // there is no action bar, neither the icon nor a title is set.
        if (PreferencesRegistry.getUserPrefs().isSocialActionbarImageEnabled()) {
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(DrawableRes.social_nav_ic);
            }
        } else {
            setTitle(StringRes.news_title);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The Facebook fragment is looked up by tag first, so that after the activity is recreated
        // the existing instance is reused rather than a second one being added.
        facebookFragment = (FacebookFragment) fragmentManager.findFragmentByTag(FacebookFragment.TAG);

        if (facebookFragment == null) {
            facebookFragment = new FacebookFragment();
            fragmentManager.beginTransaction().add(facebookFragment, FacebookFragment.TAG).commit();
        }
        // Assigned after both the lookup path and the creation path, so login callbacks reach this
        // activity whichever fragment instance is in use.
        facebookFragment.listener = this;

        final AppPreferences prefs = PreferencesRegistry.getUserPrefs();
        final List<TabInfo> items = new ArrayList<TabInfo>();
        // Tabs keyed by their configured sort order
        final Map<Integer,TabInfo> tmp = new HashMap<Integer,TabInfo>();

        if (ProximityManager.isProximityEnabled()) {
            // Each tab is stored under its sort order. Two tabs with the same value share a key,
            // so the later put replaces the earlier one; for example, if NEWS and SOCIAL both sort
            // as 2, only SOCIAL remains. Notifications appear only when proximity is enabled.
            tmp.put(getSortOrder(MenuItemType.NOTIFICATIONS), new TabInfo(NotificationsFragment.class,
                    getResources().getString(StringRes.notifications_title), MenuItemType.NOTIFICATIONS.name(), getSortOrder(MenuItemType.NOTIFICATIONS)));
        }

        // The news tab is always added. Its fragment class is resolved at run time from a class
        // name held in a string resource.
        tmp.put(getSortOrder(MenuItemType.NEWS), new TabInfo(ActivityResolver.resolveClassByName(this, getString(StringRes.launch_news_fragment)),
                getString(StringRes.AP_SOCIAL_TITLE_NEWS), MenuItemType.NEWS.name(), getSortOrder(MenuItemType.NEWS)));

        if (!prefs.getBooleanRes(FeatureToggleIds.AP_SOCIAL_DISABLED_IN_SOCIAL)) {
            tmp.put(getSortOrder(MenuItemType.SOCIAL), new TabInfo(SocialFragment.class, getString(StringRes.AP_SOCIAL_TITLE_SOCIAL), MenuItemType.SOCIAL.name(), getSortOrder(MenuItemType.SOCIAL)));
        }

        if (!prefs.getBooleanRes(FeatureToggleIds.AP_FAQ_DISABLED_IN_SOCIAL)) {
            // FAQ takes one of three forms: a WebView of the configured FAQ URL when the webview
            // toggle is on; otherwise the native category list when the database holds categories;
            // or a placeholder fragment when it holds none.
            if (!prefs.getBooleanRes(FeatureToggleIds.AP_FAQ_WEBVIEW_IN_SOCIAL)) {

                final List<?> faqCategories = ModelQueries.getAllCategories(DatabaseProvider.getAppDatabase());

                if (faqCategories.size() > 0) {
                    Bundle faqBundle = new Bundle();
                    Intent intent = getIntent();
                    // -1 is the default when the extra is absent, so the filter is passed to the
                    // FAQ fragment only when the launching intent carried a category id.
                    long faqCatId = intent.getLongExtra("FAQ_CAT_FILTER", -1);
                    if(faqCatId != -1){
                        faqBundle.putLong("FAQ_CAT_FILTER", faqCatId);
                    }
                    tmp.put(getSortOrder(MenuItemType.FAQ), new TabInfo(FaqCategoriesFragment.class, getString(StringRes.AP_SOCIAL_TITLE_FAQ), MenuItemType.FAQ.name(), faqBundle, getSortOrder(MenuItemType.FAQ)));
                } else {
                    Bundle bundle = new Bundle();
                    tmp.put(getSortOrder(MenuItemType.FAQ),
                            new TabInfo(NothingHereYetFragment.class, getString(StringRes.AP_SOCIAL_TITLE_FAQ), MenuItemType.FAQ.name(), bundle, getSortOrder(MenuItemType.FAQ)));
                }
            } else {
                String webviewUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_FAQ_WEBVIEW_URL);
                Bundle webviewExtrasBundle = new Bundle();
                webviewExtrasBundle.putString("webview_url", webviewUrl);
                // Progress display, wide view and initial zoom are all switched off for the FAQ
                // page. The forum tab below uses the same three settings.
                webviewExtrasBundle.putBoolean("show_progress", false);
                webviewExtrasBundle.putBoolean("use_wide_view", false);
                webviewExtrasBundle.putBoolean("set_init_zoom", false);

                tmp.put(getSortOrder(MenuItemType.FAQ),
                        new TabInfo(WebFragment.class, getString(StringRes.AP_SOCIAL_TITLE_FAQ), MenuItemType.FAQ.name(), webviewExtrasBundle, getSortOrder(MenuItemType.FAQ)));
            }
        }

        if (PreferencesRegistry.getSocialPrefs().isGroupMeEnabled()) {
            // GroupMe needs both the preference and a resolvable fragment class. If resolution
            // returns null, the tab is simply left out.
            Class<?> clz = ActivityResolver.resolveClass(this, ActivityKey.GroupMeFragment);

            if (clz != null) {
                tmp.put(getSortOrder(MenuItemType.GROUPME), new TabInfo(clz, getString(StringRes.AP_SOCIAL_TITLE_GROUPME), MenuItemType.GROUPME.name(), getSortOrder(MenuItemType.GROUPME)));
            }
        }

        final String forumUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_FORUM_WEBVIEW_URL);

        // The forum, WebView, store and photo tabs are each added only when their URL is
        // non-empty.
        if (!TextUtils.isEmpty(forumUrl)) {
            final Bundle forumExtrasBundle = new Bundle();
            forumExtrasBundle.putString("webview_url", forumUrl);
            forumExtrasBundle.putBoolean("show_progress", false);
            forumExtrasBundle.putBoolean("use_wide_view", false);
            forumExtrasBundle.putBoolean("set_init_zoom", false);

            // This TabInfo, like those for store, newsletter and photo, is built without a
            // sort-order argument. Its place in the tab order still comes from the map key.
            tmp.put(getSortOrder(MenuItemType.FORUM), (new TabInfo(WebFragment.class, getString(StringRes.AP_SOCIAL_TITLE_FORUM), MenuItemType.FORUM.name(), forumExtrasBundle)));
        }

        final String webviewUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_SOCIAL_WEBVIEW_URL);

        if (!TextUtils.isEmpty(webviewUrl)) {
            final Bundle webviewExtrasBundle = new Bundle();
            webviewExtrasBundle.putString("webview_url", webviewUrl);

            tmp.put(getSortOrder(MenuItemType.WEBVIEW), new TabInfo(WebFragment.class,getString(StringRes.AP_SOCIAL_TITLE_WEBVIEW), MenuItemType.WEBVIEW.name(), webviewExtrasBundle, getSortOrder(MenuItemType.WEBVIEW)));
        }

        final String storeURL = prefs.getRetailStoreUrl();

        // The store tab also needs the core display mode to be NEWS_SOCIAL; in any other mode the
        // store URL is ignored here. Its title comes from preferences rather than directly from a
        // string resource.
        if (!TextUtils.isEmpty(storeURL) && PreferencesRegistry.getCorePrefs().getStoreDisplayMode() == StoreDisplayMode.NEWS_SOCIAL) {
            final Bundle webviewExtrasBundle = new Bundle();
            webviewExtrasBundle.putString("webview_url", storeURL);

            tmp.put(getSortOrder(MenuItemType.STORE), new TabInfo(WebFragment.class, prefs.getStringRes(StringRes.AP_RETAIL_STORE_TITLE), MenuItemType.STORE.name(), webviewExtrasBundle));
        }
        if (prefs.isNewsletterEnabled()) {
            tmp.put(getSortOrder(MenuItemType.NEWSLETTER), new TabInfo(NewsLetterFragment.class, getResources().getString(StringRes.newsletter_title),
                    MenuItemType.NEWSLETTER.name()));
        }
        // Photo becomes a tab only when photo spinner mode is off. When that mode is on,
        // SocialFragment lists it in its spinner instead, so a configured photo URL shows up in
        // exactly one of the two places.
        if (!TextUtils.isEmpty(PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_PHOTO_URL)) && !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PHOTO_SPINNER_MODE_ENABLED)) {
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_PHOTO_URL));
            tmp.put(getSortOrder(MenuItemType.PHOTO), new TabInfo(WebFragment.class, getResources().getString(StringRes.social_photo_title),
                    MenuItemType.PHOTO.name(), bundle));
        }

        // Tabs are added in ascending order of their sort order keys. Gaps between keys are
        // skipped, so with keys 0, 1 and 5 all three tabs are shown.
        for (TabInfo tabInfo : new TreeMap<Integer,TabInfo>(tmp).values()) {
            if(tabInfo != null){
                items.add(tabInfo);
            }
        }

        // With a single tab the strip would offer no choice, so it is hidden; the pager still
        // shows that tab.
        if (items.size() == 1) {
            tabStrip.setVisibility(View.GONE);
        }

        pagerAdapter = new TabPagerAdapter(this, items);
        setPagerAdapter(pagerAdapter);


        // Falls back to the news tab when the intent has no selected_tab extra, as with intents
        // made by createIntent.
        final String selectedTab = ArgumentUtils.getString(
                "selected_tab", MenuItemType.NEWS.name(), getIntent().getExtras());
        selectPage(pagerAdapter.findTabPosition(selectedTab));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume counts as one rating-prompt event, weighted by an integer from the core
        // preferences.
        org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(this, PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_VIEW_NEWS_EVENT_WEIGHTT));
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final int len = menu.size();

        for (int i = 0; i < len; i++) {
            final MenuItem item = menu.getItem(i);

            // The sponsor item stays in the menu but cannot be tapped.
            if (item.getItemId() == IdRes.sponsor_menu_item) {
                // Disable the sponsor icon
                item.setEnabled(false);
            } else {
                final Drawable drawable = item.getIcon();

                // Icons that are already wrapped are skipped, so preparing the menu again does not
                // nest one tint layer inside another. The theme color is passed for both tint
                // arguments.
                if ((drawable != null) && !(drawable instanceof TintLayerDrawable)) {

                    final int themeColor = ThemeColors.getThemeColor(this);

                    item.setIcon(new TintLayerDrawable(new Drawable[]{drawable},
                            themeColor, themeColor, PorterDuff.Mode.SRC_ATOP));
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Force spinner analytics to update on page change
     */
    @Override
    protected final void trackPageScreen(final int pageNumber) {
        // Spinner pages report their own current sub-page through trackCurrentFragment. The
        // previous spinner page is muted first, so only the newly shown one tracks; all other
        // pages use the default screen tracking.
        final Fragment f = pagerAdapter.getItem(pageNumber);

        if (f instanceof SocialSpinnerFragment) {
            if (spinnerFragment != null) {
                spinnerFragment.analyticsEnabled = false;
            }
            spinnerFragment = (SocialSpinnerFragment) f;
            spinnerFragment.analyticsEnabled = true;
            spinnerFragment.trackCurrentFragment();

        } else {
            super.trackPageScreen(pageNumber);
        }
    }

    @Override
    public final void openDetails(final String sAnswer, final long id) {
        // FaqDetailsActivity reads this extra as "screen".
        startFaqDetails(sAnswer, id, FaqDetailsActivity.SCREEN_DETAILS);
    }

    @Override
    public final void openQuestions(final String sQuestion, final long id) {
        // Questions and details open the same activity; only the screen constant passed along
        // differs.
        startFaqDetails(sQuestion, id, FaqDetailsActivity.SCREEN_QUESTIONS);
    }

    private void startFaqDetails(final String title, final long id,
                                 final int screen) {
        // Passes the FAQ id and title together with the screen constant, so one activity can show
        // either view.
        final Intent intent = new Intent(this, FaqDetailsActivity.class);

        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("screen", screen);

        startActivity(intent);
    }


    private static int getSortOrder(MenuItemType menuItemType){
        // Starts at 100, which is returned for any type without a case below. Configured values
        // decide the order among the rest; for example, NEWS 1, SOCIAL 2 and FAQ 3 yield the tabs
        // news, social, FAQ.
        int i=100;
        switch (menuItemType){
            case NEWS:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_NEWS);
                break;
            case SOCIAL:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_SOCIAL);
                break;
            case WEBVIEW:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_WEBVIEW);
                break;
            case FAQ:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_FAQ);
                break;
            case GROUPME:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_GROUPME);
                break;
            case FORUM:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_FORUM);
                break;
            case SETTINGS:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_SETTINGS);
                break;
            case NEWSLETTER:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_NEWSLETTER);
                break;
            case NOTIFICATIONS:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_NOTIFICATIONS);
                break;
            case STORE:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_STORE);
                break;
            case PHOTO:
                i= appConfig.getIntegerRes(IntegerResources.AP_SOCIAL_SORT_PHOTO);
                break;
        }
        return i;
    }
    //endregion

    public void onClickTuneIn(final View v) {
        // Public with a single View parameter, the signature Android needs to bind a method as a
        // layout onClick handler. It passes the app name to DateFormatter.openApp.
        DateFormatter.openApp(this, "TuneIn Radio");
    }

    public void onClickShare(final View v) {
        // The clicked view must carry its NewsItem as a tag under NEWS_ITEM_LAYOUT. The item's
        // HTML text is converted to styled text for the share body, and the subject is left empty.
        final NewsItem newsItem = (NewsItem) v.getTag(NewsAdapter.NEWS_ITEM_LAYOUT);

        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(newsItem.text));

        // A chooser, titled with the share_email string, lets the user pick the app to share with.
        startActivity(Intent.createChooser(intent, getString(StringRes.share_email)));
    }

    public void onCreateGroupClick(final View v) {
        final Class<?> clz = ActivityResolver.resolveClass(this, ActivityKey.CreateGroupActivity);

        // If the create-group activity cannot be resolved, the click does nothing.
        if (clz != null) {
            startActivity(new Intent(this, clz));
        }
    }

    @Override
    public final void onTime(final long itemId) {
        final Intent intent = new Intent(this, NewsDetailActivity.class);
        // The detail screen is told which news item to open only by its id.
        intent.putExtra("OpenNewsItemById", itemId);
        startActivity(intent);
    }


    //region Interface Listeners
    @Override
    public final void onPosition(final int position) {
        this.position = position;
    }

    @Override
    public final void onPageSelected(final int position) {
        // When a news page comes into view, the spinner item at the last reported position is
        // selected again, so the page shows the feed chosen earlier.
        if ( pagerAdapter.getItem( position ) instanceof NewsFragment) {
            NewsFragment newsFragment = (NewsFragment) pagerAdapter.getItem(position);
            SpinnerItem item = newsFragment.createItems().get(this.position);
            newsFragment.selectItem(item);
        }
    }

    @Override
    public final void onLoginRequested() {
        // Login is delegated to the headless FacebookFragment. Its outcome comes back through
        // onLoggedIn, onCancelled or onError, because this activity is that fragment's listener.
        FacebookFragment.logIn(facebookFragment);
    }

    /** A Facebook login shows the page's posts in the news tab's Facebook feed. */
    @Override
    public final void onLoggedIn() {
        // Walks every page fragment and, inside each news page, its child fragments. For each
        // Facebook feed found, the connect prompt is marked as seen and the feed is switched to
        // its list state. Feeds that have not been added yet are not reached.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof NewsFragment) {
                for (Fragment feed : page.getChildFragmentManager().getFragments()) {
                    if (feed instanceof FacebookNewsFragment) {
                        PreferencesRegistry.getCorePrefs().setFacebookConnectSeen();
                        ((FacebookNewsFragment) feed).setState(FeedState.LIST);
                    }
                }
            }
        }
    }

    /**
     * A cancelled login leaves every feed as it was.
     */
    @Override
    public final void onCancelled() {
    }

    /**
     * A failed login changes nothing on this screen.
     */
    @Override
    public final void onError() {
    }
    //endregion
}
