/*
 * Hosts onboarding as a ViewPager of fragments from createFragments, with a header row whose child
 * TextViews form a page indicator. The completion callback of every step ends in nextPage, which
 * moves forward one page. On the last page it marks onboarding complete and starts the launch
 * intent instead. Back steps one page back until the first page. previousPage and the pager's
 * current item drive setPageIndicator, which recolors the indicator and tracks the screen.
 * Facebook and Twitter fragments with no UI are attached at creation, and activity results are
 * passed to the Twitter one.
 */
package com.bridania.master.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.news.twitter.TwitterFragment;
import com.bridania.master.util.DateFormatter;

import java.util.List;

public abstract class BaseOnboardingActivity extends BaseActivity implements
        com.bridania.master.contest.ContestCallback,
        OnboardingMarker,
        ShareStateListener,
        DoneListener,
        StepCallback,
        OnboardingCallback,
        com.bridania.master.push.PushTagSelectionListener
{
    /**
     * Filled once in onCreate and shared with the adapter; its order is the page order.
     */
    protected List<Fragment> fragments;
    public FragmentListAdapter adapter;
    public ViewPager viewPager;
    protected LinearLayout headerLayout;
    /**
     * The page the indicator last highlighted; it is set before each move so setPageIndicator can
     * clear it.
     */
    public int previousPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.base_onboarding_activity);

        setDrawersLocked(false);

        headerLayout = (LinearLayout) findViewById(IdRes.onboarding_position_header);
        viewPager = (ViewPager) findViewById(IdRes.onboarding_view_pager);
        // Keeps up to four pages on each side alive, so step fragments near the current page
        // aren't destroyed as the user moves.
        viewPager.setOffscreenPageLimit(4);

        fragments = createFragments();

        adapter = new FragmentListAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Attach the Facebook fragment if it isn't there yet
        FragmentManager fm = getSupportFragmentManager();
        // Looked up by tag first, so a recreated activity reuses the restored instance rather than
        // adding a second one.
        FacebookFragment fragment = (FacebookFragment) fm.findFragmentByTag(FacebookFragment.TAG);
        if (fragment == null) {
            fragment = new FacebookFragment();
            fm.beginTransaction().add(fragment, FacebookFragment.TAG).commit();
            // Runs the add at once, so the fragment is attached before onCreate continues.
            fm.executePendingTransactions();
        }

        DateFormatter.openDeepLink(getIntent(), this);
        DateFormatter.openNotification(getIntent(), this);
        // On a fresh start both values are 0, so child 0 is cleared and then selected, ending
        // highlighted.
        setPageIndicator(previousPage, viewPager.getCurrentItem());

        //Initialize twitter ui
        TwitterFragment twitterFragment = new TwitterFragment();
        FragmentTransaction twitterFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag check keeps a single Twitter fragment across recreation; this add is not
        // executed immediately.
        if (fm.findFragmentByTag("twitter_fragment") == null) {
            twitterFragmentTransaction.add(twitterFragment, "twitter_fragment");
            twitterFragmentTransaction.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handled again here for intents delivered to a running instance, since onCreate sees only
        // the first one.
        DateFormatter.openDeepLink(intent, this);
        DateFormatter.openNotification(intent, this);
    }

    @Override
    public void onBackPressed() {

        // Example: from page 2, previousPage becomes 2, the pager moves to 1, and the indicator
        // highlights 1 and clears 2.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            previousPage = viewPager.getCurrentItem();
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() -1);

            setPageIndicator(viewPager.getCurrentItem(), previousPage);
        }

    }


    /**
     * Called once in onCreate. The list size sets the page count, and each index must match a
     * header child for the indicator to work.
     */
    public abstract List<Fragment> createFragments();

    /**
     * With swiping off, pages change only through the page callbacks below.
     */
    public final void setSwipeEnabled(boolean enabled) {
        // Passing null removes any blocker set earlier.
        viewPager.setOnTouchListener(enabled ? null : new SwipeBlocker());
    }

    public final void nextPage() {
        // With 4 fragments, a call on page 3 completes onboarding; a call on page 1 moves to page
        // 2 and recolors indicators 1 and 2.
        if (viewPager.getCurrentItem() == adapter.getCount() -1) {
            completeOnboarding();
        } else {
            previousPage = viewPager.getCurrentItem();
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() +1);
            setPageIndicator(viewPager.getCurrentItem(), previousPage);
        }
    }

    public void completeOnboarding() {
        // The flag is stored before leaving, and finish removes this activity so Back from the
        // launched screen doesn't return here.
        PreferencesRegistry.getCorePrefs().setOnboardingComplete(true);

        AnalyticsTracker.trackEventWithLabel(this, getString(StringRes.analytics_category_onboarding), getString(StringRes.analytics_action_complete), getString(StringRes.analytics_label_onboarding_completed));

        Intent launchIntent = SplashAppActivity.resolveLaunchIntent(this, new Intent());

        startActivity(launchIntent);
        finish();
    }

    public void setPageIndicator(int current, int last) {
        // Any failure is printed and swallowed, so a page move never crashes here, and screen
        // tracking is skipped for that call. Examples are an index with no header child, where
        // getChildAt returns null, or a child that isn't a TextView.
        try {
            TextView textToSelect = (TextView) headerLayout.getChildAt(current);
            TextView textToDeselect = (TextView) headerLayout.getChildAt(last);

            // The deselect runs first, so when current equals last the same view ends up selected.
            textToDeselect.setTextColor(getResources().getColor(ColorRes.onboarding_circle_text_u));
            textToDeselect.setBackgroundDrawable(getResources().getDrawable(DrawableRes.onboarding_header_circle_outline));

            textToSelect.setTextColor(getResources().getColor(ColorRes.onboarding_circle_text_s));
            textToSelect.setBackgroundDrawable(getResources().getDrawable(DrawableRes.onboarding_header_circle_filled));

            Fragment fragment = adapter.getItem(current);
            // Only BaseFragment pages that opt in are tracked as screens.
            if(fragment instanceof BaseFragment && ((BaseFragment) fragment).shouldTrackScreen()) {
                AnalyticsTracker.trackScreenByClass(getApplicationContext(), fragment.getClass());
            }
        } catch(Exception e) {e.printStackTrace();}
    }


    /**
     * Each step callback below just calls nextPage, so a step fragment can finish through
     * whichever listener interface it holds.
     */
    @Override
    public final void onComplete() {
        nextPage();
    }


    @Override
    public final void close() {
        nextPage();
    }


    @Override
    public final void onDone() {
        nextPage();
    }

    @Override
    public final void advance() {
        nextPage();
    }

    /**
     * Unlike the other step callbacks, this one is not final and may be overridden.
     */
    @Override
    public void onChanged() {
        nextPage();
    }

    @Override
    public final void onFinish() {
        nextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go only to the Twitter fragment, found by the same tag used when it was added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("twitter_fragment");

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }

    }
}
