/*
 * Onboarding step for social sharing: a Facebook login toggle, schedule and location sharing
 * toggles usable only while logged in, and a horizontal list of Facebook friends who share
 * something. refreshState reads every toggle from preferences. When logged in, it asks
 * ModelManager to load "facebookFriends" with this fragment as the ObjectStore. acquire builds a
 * FriendListModel, replace keeps existing data or rebuilds it, and release puts the rows into the
 * TwoWayView. The continue button logs one analytics event per toggle and hands off to the host's
 * ContinueListener.
 */
package com.bridania.master.onboarding;

import android.Manifest;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestToggle;
import com.facebook.AccessToken;

import java.util.Collections;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class SharingSetupFragment extends BaseFragment implements ObjectStore {
    /**
     * Host activity as ContinueListener, set in onAttach; the continue button calls onContinue on
     * it.
     */
    private ContinueListener socialListener;

    private TextView scheduleToggleText;
    private TextView locationToggleText;

    private FestToggle facebookToggle;
    private FestToggle scheduleToggle;
    private FestToggle locationToggle;

    private TwoWayView friendsList;
    private View friendsEmptyView;

    private View scheduleHolder;
    private View locationHolder;

    /**
     * View-less FacebookFragment that performs the login; an existing one registered under its tag
     * is reused rather than adding another.
     */
    private FacebookFragment facebookFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        socialListener = getHostActivity(ContinueListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_sharing_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        friendsList = (TwoWayView) v.findViewById(IdRes.onboarding_share_friends_list);
        friendsList.setItemMargin(32);
        friendsList.setHorizontalScrollBarEnabled(false);
        friendsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        friendsEmptyView = v.findViewById(IdRes.onboarding_share_friends_empty);

        facebookToggle = (FestToggle) v.findViewById(IdRes.onboarding_share_fb_toggle);
        scheduleToggleText = (TextView) v.findViewById(IdRes.onboarding_share_schedule_toggle_text);
        locationToggleText = (TextView) v.findViewById(IdRes.onboarding_share_location_toggle_text);
        scheduleToggle = (FestToggle) v.findViewById(IdRes.onboarding_share_schedule_toggle);
        locationToggle = (FestToggle) v.findViewById(IdRes.onboarding_share_location_toggle);
        scheduleHolder = v.findViewById(IdRes.onboarding_share_schedule_holder);
        locationHolder = v.findViewById(IdRes.onboarding_share_location_holder);

        // Rows for unavailable features are set to GONE, not INVISIBLE, so the remaining rows
        // close up.
        scheduleHolder.setVisibility(SharingPrefs.isScheduleSharingAvailable() ? View.VISIBLE : View.GONE);
        locationHolder.setVisibility(LocationSharing.isLocationSharingAvailable() ? View.VISIBLE : View.GONE);

        FragmentManager fragmentManager = getFragmentManager();
        // Reuses a FacebookFragment already registered under FacebookFragment.TAG, for example one
        // added by another onboarding page; otherwise it adds one with no container, so it has no
        // view.
        facebookFragment = (FacebookFragment) fragmentManager.findFragmentByTag(FacebookFragment.TAG);
        if (facebookFragment == null) {
            Fragment newFacebookFragment = new FacebookFragment();
            // commit only schedules the add, so the local reference is kept instead of looking the
            // fragment up by tag again.
            fragmentManager.beginTransaction().add(newFacebookFragment, FacebookFragment.TAG).commit();
            facebookFragment = (FacebookFragment) newFacebookFragment;
        }

        setClickListeners(new int[] {
                IdRes.onboarding_share_setup_continue_btn,
                IdRes.onboarding_share_fb_toggle,
                IdRes.onboarding_share_location_toggle,
                IdRes.onboarding_share_schedule_toggle
        });

        // Fills toggles and list from stored state right after all view fields are bound;
        // refreshState dereferences every one of them.
        refreshState();
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (id == IdRes.onboarding_share_fb_toggle) {
            // A missing access token means logged out, so the click starts login. Logging out
            // redraws at once, while a finished login shows on a later refreshState, such as on
            // resume.
            if (AccessToken.getCurrentAccessToken() == null) {
                facebookFragment.logIn();
            } else {
                FacebookFragment.logOut();
                refreshState();
            }
        } else if (id == IdRes.onboarding_share_schedule_toggle) {
            // Flips the stored schedule-sharing flag; refreshState then sets the toggle from the
            // stored value.
            SharingPrefs.setScheduleSharingEnabled(!SharingPrefs.isScheduleSharingEnabled());
            refreshState();
        } else if (id == IdRes.onboarding_share_location_toggle){
            // Location sharing needs fine location permission. When it is missing, it is requested
            // with code 123, and the flip happens in onRequestPermissionsResult after a grant.
            if (PermissionUtils.hasFineLocationPermission(getActivity())){
                toggleLocationSharing();
            }else if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},123);
            }
        } else if (id == IdRes.onboarding_share_setup_continue_btn) {
            // Each of the three toggles yields one on or off event, all under the share-schedule
            // onboarding category; the schedule and location events are sent even when those rows
            // are hidden.
            if (facebookToggle.checked) {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_share_schedule),
                        getString(StringRes.analytics_action_on),
                        getString(StringRes.analytics_label_facebook)
                );
            } else {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_share_schedule),
                        getString(StringRes.analytics_action_off),
                        getString(StringRes.analytics_label_facebook)
                );
            }
            if (scheduleToggle.checked) {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_share_schedule),
                        getString(StringRes.analytics_action_on),
                        getString(StringRes.analytics_label_share_schedule_with_friends)
                );
            } else {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_share_schedule),
                        getString(StringRes.analytics_action_off),
                        getString(StringRes.analytics_label_share_schedule_with_friends)
                );
            }
            if (locationToggle.checked) {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_share_schedule),
                        getString(StringRes.analytics_action_on),
                        getString(StringRes.analytics_label_share_location_with_friends)
                );
            } else {
                AnalyticsTracker.trackEventWithLabel(
                        getActivity(),
                        getString(StringRes.analytics_category_onboarding_share_schedule),
                        getString(StringRes.analytics_action_off),
                        getString(StringRes.analytics_label_share_location_with_friends)
                );
            }
            // Analytics are sent before the host is told to move on.
            socialListener.onContinue();
        } else {
            super.onClick(v);
        }
    }

    private void toggleLocationSharing() {
        // Reads the stored flag and writes its opposite, then redraws so locationToggle shows the
        // new value.
        LocationSharing.setLocationSharingEnabled(!LocationSharing.isLocationSharingEnabled());
        refreshState();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * Rebuilds the page from stored state: toggles, label styling and friend list visibility. It
     * runs on each view creation, resume, visibility change and toggle click, and each logged-in
     * run asks ModelManager to load the friend list again.
     */
    private void refreshState() {
        PreferencesRegistry.getSocialPrefs();
        // Facebook login gates the dependent toggles: when logged out, schedule and location are
        // disabled and their labels are greyed and italicised.
        final boolean fbLoggedIn = SocialPreferences.isFacebookLoggedIn();
        facebookToggle.setChecked(fbLoggedIn);

        //Toggle the state of the dependant toggles
        scheduleToggle.setEnabled(fbLoggedIn);
        locationToggle.setEnabled(fbLoggedIn);

        SharingPrefs.getInstance();
        // Checked states are set from storage even while the toggles are disabled, so a logged-out
        // user still sees earlier choices.
        scheduleToggle.setChecked(SharingPrefs.isScheduleSharingEnabled());
        locationToggle.setChecked(LocationSharing.isLocationSharingEnabled());

        if(!fbLoggedIn) {
            scheduleToggleText.setTextColor(getResources().getColor(ColorRes.divider_bg));
            scheduleToggleText.setTypeface(null, Typeface.ITALIC);
            locationToggleText.setTextColor(getResources().getColor(ColorRes.divider_bg));
            locationToggleText.setTypeface(null, Typeface.ITALIC);
        } else {
            scheduleToggleText.setTextColor(getResources().getColor(ColorRes.onboarding_info_text_color));
            scheduleToggleText.setTypeface(null, Typeface.NORMAL);
            locationToggleText.setTextColor(getResources().getColor(ColorRes.onboarding_info_text_color));
            locationToggleText.setTypeface(null, Typeface.NORMAL);
        }
        // Load the friend list only while logged in to Facebook, otherwise show the empty view.
        PreferencesRegistry.getSocialPrefs();
        boolean isFacebookLoggedIn = SocialPreferences.isFacebookLoggedIn();
        if(isFacebookLoggedIn) {
            // Passing this fragment as the ObjectStore lets acquire, replace and release below
            // supply and bind the data for the facebookFriends key.
            ModelManager.getInstance().load("facebookFriends", this);
            friendsList.setVisibility(View.VISIBLE);
            friendsEmptyView.setVisibility(View.GONE);
        } else {
            friendsList.setVisibility(View.GONE);
            friendsEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /*
     * Prepare the list of friends
     */
    @Override
    public final CacheableModel acquire() {
        // Returns an empty model when logged out. Otherwise it sorts the cached friends by name,
        // loads loved act ids once, and works out location sharing and schedule overlap for each
        // friend.
        final FriendListModel data = new FriendListModel();
        PreferencesRegistry.getSocialPrefs();
        if (!SocialPreferences.isFacebookLoggedIn()) {
            return data;
        }

        // Query friendCache and sort by name.
        List<FacebookFriend> friendCache = FacebookFriendCache.getFriends();

        // Collections.sort reorders the returned list itself, case-insensitively through
        // FriendNameComparator.
        Collections.sort(friendCache, new FriendNameComparator(this));

        // Connect to the db and fetch loved acts
        List<Long> lovedActIds;
        // Fetched once before the loop, so every friend's schedule is checked against the same
        // loved act ids.
        lovedActIds = ModelQueries.getLovedActIds(DatabaseProvider.getAppDatabase());

        // Prepare and return list of appropriate model data.

        int mutuals;
        FriendItem friendItem;

        for (FacebookFriend friend : friendCache) {
            // Fetch location sharing state
            boolean isShared = false;
            // isShared is true only when location sharing is available and a location is stored
            // for this friend.
            if(LocationSharing.isLocationSharingAvailable()) {
                isShared = (LocationSharing.getFriendLocation(friend.id) != null);
            }

            // Fetch number of mutuals
            mutuals = -1;
            // mutuals stays -1 when schedule sharing is unavailable or the friend has no schedule,
            // which sets that case apart from a schedule with zero overlap. Otherwise it counts
            // the friend's act ids found in lovedActIds; for example, schedule {4, 7, 9} against
            // loved {7, 9, 12} gives 2.
            SharingPrefs.getInstance();
            if(SharingPrefs.isScheduleSharingAvailable()) {
                SharingPrefs.getInstance();
                if (SharingPrefs.getFriendSchedule(friend.id) != null) {
                    SharingPrefs.getInstance();
                    mutuals = 0;

                    for (long mutualSocialId : SharingPrefs.getFriendSchedule(friend.id).actIds) {
                        if (lovedActIds.contains(mutualSocialId)) {
                            ++mutuals;
                        }
                    }
                }
            }

            // Skip friends who share neither their location nor their schedule
            if(LocationSharing.getFriendLocation(friend.id)==null)
            {
                // A friend is kept when either a location or a schedule is stored. This check
                // ignores the availability flags used above, so a friend with a stored location
                // while location sharing is unavailable is still listed, with isShared false and
                // mutuals -1.
                SharingPrefs.getInstance();
                if (SharingPrefs.getFriendSchedule(friend.id)==null) {
                    continue;
                }
            }
            // Rows keep friendCache's sorted order because they are appended in loop order.
            friendItem = new FriendItem(this, friend, isShared, mutuals);
            data.friends.add(friendItem);

        }

        return data;
    }

    @Override
    public final CacheableModel replace(final CacheableModel data) {
        // A null cached value triggers a fresh acquire; any existing model is returned as is,
        // without rebuilding.
        if (data == null) {
            return acquire();
        }

        return data;
    }

    @Override
    public final void release(final CacheableModel cacheableModel) {
        // Expects the FriendListModel made by acquire; a new OnboardingFriendAdapter over its rows
        // replaces whatever the list showed before.
        final FriendListModel data = (FriendListModel) cacheableModel;
        friendsList.setAdapter(new OnboardingFriendAdapter(data.friends));
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can report visibility before the view exists, and refreshState touches views,
        // so it waits for getView() to be non-null.
        if (isVisibleToUser && getView() != null) {
            refreshState();
        }
    }

    @Override
    public void onRequestPermissionsResult (final int requestCode,final String[] permissions,final int[] grantResults){
        switch (requestCode) {
            case 123: {
                // 0 is PackageManager.PERMISSION_GRANTED; an empty array counts as denied, and
                // location sharing is left unchanged.
                if(grantResults.length > 0 && (grantResults[0]) == 0){
                    toggleLocationSharing();
                } else {
                    Toast.makeText(getActivity(),"Permission Denied",Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default: {
                // Request codes other than 123 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }

    }
}
