/*
 * Entry point for a news detail screen. It copies the launch intent's extras (item id, push date,
 * message, notification id, title flag, content type and URL) into one argument bundle and adds a
 * detail fragment to the content frame. The item's feed decides which fragment is used. Items from
 * the onsite experience feed get GarmevelNewsDetailFragment, while other items and a lookup that
 * throws get NewsDetailFragment, which can also render a bare push message. createIntent builds
 * the push-notification variant, and Back and Up navigation can start the splash launch flow
 * instead of simply finishing.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

public class NewsDetailActivity extends BaseActivity  {

    public static final String TAG = NewsDetailActivity.class.getSimpleName();

    private long newsItemId;
    private NewsItem newsItem;
    /**
     * The initial true is overwritten in onCreate, where a missing extra gives false.
     */
    private boolean pushLaunchedApp = true;
    private boolean fromNotification = false;
    private boolean showTitle = true;
    private int notificationId;
    private Long pushDate;
    private String pushMessage;
    private String contentType;
    private String contentUrl;

    /**
     * Builds the intent used for a push notification. It carries the notification id, receive
     * date, message text and launch flag, and forces the title off. It sets no item id, so
     * onCreate falls back to -2 for it.
     */
    public static Intent createIntent(Context context, int notificationID, long date, String message, boolean launchedApp) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(NewsDetailFragment.PUSH_NOTIFICATION_ID, notificationID);
        intent.putExtra(NewsDetailFragment.PUSH_DATE, date);
        intent.putExtra(NewsDetailFragment.PUSH_MESSAGE, message);
        intent.putExtra(NewsDetailFragment.PUSH_LAUNCHED_APP, launchedApp);
        intent.putExtra(NewsDetailFragment.SHOW_TITLE, false);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        Intent intent = getIntent();

        //Id of the news item to open
        newsItemId = intent.getLongExtra(NewsDetailFragment.OPEN_NEWS_ITEM_BY_ID, -2l);

        // These defaults matter because the bundle below writes every key. A missing push date
        // becomes -1, which NewsDetailFragment treats as no push message, and a missing launch
        // flag becomes false.
        showTitle = intent.getBooleanExtra(NewsDetailFragment.SHOW_TITLE, true);
        fromNotification = intent.getBooleanExtra(NewsDetailFragment.FROM_NOTIFICATION, false);
        pushDate = intent.getLongExtra(NewsDetailFragment.PUSH_DATE, -1l);
        pushMessage = intent.getStringExtra(NewsDetailFragment.PUSH_MESSAGE);
        pushLaunchedApp = intent.getBooleanExtra(NewsDetailFragment.PUSH_LAUNCHED_APP, false);
        notificationId = intent.getIntExtra(NewsDetailFragment.PUSH_NOTIFICATION_ID, 0);

        contentType = intent.getStringExtra(NewsDetailFragment.GARMEVEL_CONTENT_TYPE);
        contentUrl = intent.getStringExtra(NewsDetailFragment.GARMEVEL_CONTENT_URL);

        // Every value is forwarded even when the intent lacked it, so the fragments see this
        // activity's defaults rather than the Bundle getter defaults.
        final Bundle extras = new Bundle();
        extras.putLong(NewsDetailFragment.OPEN_NEWS_ITEM_BY_ID, newsItemId);
        extras.putBoolean(NewsDetailFragment.FROM_NOTIFICATION, fromNotification);
        extras.putBoolean(NewsDetailFragment.SHOW_TITLE, showTitle);
        extras.putLong(NewsDetailFragment.PUSH_DATE, pushDate);
        extras.putString(NewsDetailFragment.PUSH_MESSAGE, pushMessage);
        extras.putBoolean(NewsDetailFragment.PUSH_LAUNCHED_APP, pushLaunchedApp);
        extras.putInt(NewsDetailFragment.PUSH_NOTIFICATION_ID, notificationId);
        extras.putString(NewsDetailFragment.GARMEVEL_CONTENT_TYPE, contentType);
        extras.putString(NewsDetailFragment.GARMEVEL_CONTENT_URL, contentUrl);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A thrown exception adds a NewsDetailFragment at once, while a null result without an
        // exception adds no fragment at all.
        try {
            newsItem = (NewsItem) ModelManager.getInstance().getModel(Model.ModelType.NEWS, newsItemId, true);
        }
        catch(Exception e) {
            Fragment f = Fragment.instantiate(this, NewsDetailFragment.class.getName(), extras);
            fragmentTransaction.add(IdRes.content_frame, f);
        }

        if (newsItem != null) {
            // A feed id equal to the onsite experience id picks the native Garmevel layout; any
            // other feed gets the web-based detail view.
            if (newsItem.feedId != PreferencesRegistry.getUserPrefs().getExperienceOnsiteId()) {
                Fragment f = Fragment.instantiate(this, NewsDetailFragment.class.getName(), extras);
                fragmentTransaction.add(IdRes.content_frame, f);
            }
            else {
                Fragment f = Fragment.instantiate(this, GarmevelNewsDetailFragment.class.getName(), extras);
                fragmentTransaction.add(IdRes.content_frame, f);
            }
        }

        //Commit, unless the fragment was restored with the activity
        if (savedInstanceState == null) {
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        if (item.getItemId() == android.R.id.home) {

            // With this feature toggle on, Up starts the launch intent resolved by
            // SplashAppActivity instead of finishing this activity.
            if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PUSH_BACK_BUTTON_SPLASH)) {
                Intent splashIntent = SplashAppActivity.resolveLaunchIntent(this, new Intent());
                startActivity(splashIntent);
            }
            else {
                finish();
            }
        }
        else {
            // Menu items other than Up go to the base activity, and its return value is passed
            // through.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onBackPressed() {

        // pushLaunchedApp comes from the PUSH_LAUNCHED_APP extra and defaults to false, so only
        // intents that set it true make Back start the launch flow.
        if ( pushLaunchedApp ) {
            Intent splashIntent = SplashAppActivity.resolveLaunchIntent(this, new Intent());
            startActivity(splashIntent);
        }
        else {
            super.onBackPressed();
        }
    }
}
