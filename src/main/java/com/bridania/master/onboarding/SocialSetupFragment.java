/*
 * Onboarding step for connecting Facebook and Twitter accounts. Each toggle click logs in or out
 * depending on the current state, using a FacebookFragment found or added by tag and a
 * TwitterFragment looked up under "twitter_fragment". updateToggles reloads both checked states
 * from SocialPreferences: on view creation, resume, becoming visible and right after a logout. The
 * save button logs one analytics event per account and calls onDone on the host's
 * OnboardingCallback.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.social.news.twitter.TwitterFragment;
import com.bridania.master.view.FestToggle;
import com.facebook.AccessToken;

public class SocialSetupFragment extends BaseFragment {
    static final String TAG = com.bridania.master.onboarding.SocialSetupFragment.class.getSimpleName();

    //callback
    private OnboardingCallback socialListener;

    // UI
    private FestToggle facebookToggle;
    private FestToggle twitterToggle;

    //fragments
    private TwitterFragment twitterFragment;
    private FacebookFragment facebookFragment;

    public static SocialSetupFragment newInstance() {
        return new SocialSetupFragment();
    }

    /**
     * Maps the callback
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must act as an OnboardingCallback, since the save button calls onDone
        // on this reference.
        socialListener = getHostActivity(OnboardingCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_social_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        facebookToggle = (FestToggle) view.findViewById(IdRes.social_facebook_status_btn);
        twitterToggle = (FestToggle) view.findViewById(IdRes.social_twitter_status_btn);

        // Twitter login requires a TwitterFragment already added under "twitter_fragment"; unlike
        // the Facebook one, none is created here.
        twitterFragment = (TwitterFragment) getFragmentManager().findFragmentByTag("twitter_fragment");

        setClickListeners(new int[]{
                IdRes.social_facebook_status_btn,
                IdRes.social_twitter_status_btn,
                IdRes.social_save_btn
        });

        FragmentManager fragmentManager = getFragmentManager();
        facebookFragment = (FacebookFragment) fragmentManager.findFragmentByTag(FacebookFragment.TAG);
        // Added without a container, so it has no view and only handles login; reused if already
        // present under FacebookFragment.TAG.
        if (facebookFragment == null) {
            Fragment newFragment = new FacebookFragment();
            fragmentManager.beginTransaction().add(newFragment, FacebookFragment.TAG).commit();
            facebookFragment = (FacebookFragment) newFragment;
        }

        // Sets the toggles from stored state once both toggle fields are bound; updateToggles
        // dereferences them.
        updateToggles();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // The pager can call this before onViewCreated, while the toggle fields are still
            // null. The catch absorbs the resulting exception, and onViewCreated fills the toggles
            // later.
            try {
                updateToggles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToggles();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == IdRes.social_facebook_status_btn) {
            // No current access token means logged out, so the click starts login. Logging out
            // updates the toggles at once, while a finished login shows on the next updateToggles,
            // such as on resume.
            if (AccessToken.getCurrentAccessToken() == null) {
                facebookFragment.logIn();
            } else {
                FacebookFragment.logOut();
                updateToggles();
            }
        } else if (id == IdRes.social_twitter_status_btn) {
            PreferencesRegistry.getSocialPrefs();
            // When Twitter is ready, the click clears the stored Twitter data and redraws;
            // otherwise login starts with a TwitterSetupCallback that holds this fragment.
            if (SocialPreferences.isTwitterReady()) {
                TwitterFragment.resetData();
                updateToggles();
            } else {
                TwitterSetupCallback callback = new TwitterSetupCallback(this);
                twitterFragment.login(callback);
            }
        } else if (id == IdRes.social_save_btn) {
            //log the toggle states
            if (facebookToggle.checked) {
                // Toggle states come from updateToggles, so these events report the stored login
                // state of each account.
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_social),
                        getString(StringRes.analytics_action_on),
                        getString(StringRes.analytics_label_facebook)
                );
            } else {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_social),
                        getString(StringRes.analytics_action_off),
                        getString(StringRes.analytics_label_facebook)
                );
            }
            if (twitterToggle.checked) {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_social),
                        getString(StringRes.analytics_action_on),
                        getString(StringRes.analytics_label_twitter)
                );
            } else {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_social),
                        getString(StringRes.analytics_action_off),
                        getString(StringRes.analytics_label_twitter)
                );
            }
            // The host is told to finish only after both account events have been sent.
            socialListener.onDone();
        } else {
            super.onClick(v);
        }
    }
    /**
     * Performs simple logic to update the state of the toggles.
     */
    public final void updateToggles() {
        // Facebook is judged by login state and Twitter by readiness; the toggles only display
        // these stored values and hold no state of their own.
        PreferencesRegistry.getSocialPrefs();
        boolean facebookReady = SocialPreferences.isFacebookLoggedIn();
        PreferencesRegistry.getSocialPrefs();
        boolean twitterReady = SocialPreferences.isTwitterReady();

        facebookToggle.setChecked(facebookReady);
        twitterToggle.setChecked(twitterReady);
    }
}
