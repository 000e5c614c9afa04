/*
 * Runs the account and app settings panel inside SettingsActivity. onCreateView makes sure one
 * headless FacebookFragment exists, and onViewCreated wires click ids and a hidden Twitter login
 * button. Each onResume binds the views again and refreshes the login buttons. It also acts on the
 * AUTO_LOGIN_TYPE argument and shows or hides sections from feature toggles. onClick dispatches by
 * view id to email feedback, data reload, reset dialogs, social login, the parking map code, push
 * tags, sharing toggles and schedule sync. State lives in PreferencesRegistry, SharingPrefs and
 * LocationSharing, and the toggle views are assigned in onResume, so the update methods assume
 * onResume has run.
 */
package com.bridania.master.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.lineup.ScheduleSyncHelper;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.settings3.LineupSyncMode;
import com.bridania.master.settings3.MapPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.social.news.twitter.TwitterFragment;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.CoreDataLoader;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.DeviceInfo;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestButton;
import com.bridania.master.view.FestToggle;
import com.bridania.master.web.WebActivity;
import com.facebook.AccessToken;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG = SettingsFragment.class.getSimpleName();

    public static final List<String> PUBLIC_READ_PERMISSIONS = Arrays.asList("public_profile", "email", "user_friends");
    public static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    private String twitterLogoutMessage;
    /**
     * Read from the fragment arguments in onResume. It is -1 when absent, 1 or 3 for Facebook and
     * 2 for Twitter. It becomes 0 once that login has been started.
     */
    private int autoLoginType;
    private TwitterLoginButton twitterLoginButton;

    FacebookFragment facebookFragment;
    SettingsCallbacks listener;

    private Button twitterButton;
    private Button facebookButton;
    private View facebookCustomView;
    private View locationShareView;
    private FestToggle locationShareToggle;

    private View scheduleShareView;
    private FestToggle scheduleShareToggle;

    private FestToggle parkingMapToggle;
    private View parkingMapView;
    private View pushConfigView;

    private View scheduleSyncingView;
    private FestButton scheduleSyncingButton;

    private String appNotFoundMessage;

    private String yesText;
    private String noText;
    private String twitterRefreshTitle;
    private String aboutThePrefix;
    private String androidAppText;

    private int resumeCount = 0;

    private boolean initialized = false;

    /**
     * Uses getActivity() as the context, so it needs the fragment to be attached.
     */
    void resetMapConfiguration() {
        MapConfiguration.clearUpdates(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity supplies the SettingsCallbacks used by the emergency FAQ branch of
        // onClick.
        listener = getHostActivity(SettingsCallbacks.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.settings_fragment, container, false);

        FragmentManager fm = getFragmentManager();
        // Looking the fragment up by tag before creating one keeps repeated view creation from
        // stacking extra headless Facebook fragments.
        facebookFragment = (FacebookFragment) fm.findFragmentByTag(FacebookFragment.TAG);
        if (facebookFragment == null) {
            facebookFragment = new FacebookFragment();
            fm.beginTransaction().add(facebookFragment, FacebookFragment.TAG).commit();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every id wired here needs its own branch in onClick; an id without one falls through to
        // super.onClick.
        setClickListeners(IdRes.settings_new_bridania_logo);
        setClickListeners(IdRes.settings_new_send_feedback);
        setClickListeners(IdRes.settings_new_update_data);
        setClickListeners(IdRes.settings_new_reset_update_data);
        setClickListeners(IdRes.settings_new_reset_map_data);

        setClickListeners(IdRes.settings_new_twitter_login);

        setClickListeners(IdRes.settings_new_facebook_custom_login);
        setClickListeners(IdRes.settings_new_parking_map_toggle);
        setClickListeners(IdRes.settings_faq_emergency_contact);
        setClickListeners(IdRes.settings_push_button);

        setClickListeners(IdRes.settings_new_location_share_toggle);
        setClickListeners(IdRes.settings_new_schedule_share_toggle);

        setClickListeners(IdRes.settings_schedule_syncing_button);

        // findViewById returns null when the layout has no schedule sync section, which is why
        // onResume and updateScheduleSyncingButton check these for null.
        scheduleSyncingView = view.findViewById(IdRes.settings_schedule_syncing);
        scheduleSyncingButton = (FestButton) view.findViewById(IdRes.settings_schedule_syncing_button);

        /*
         * Hidden login button; its auth client handles the Twitter login result.
         */
        twitterLoginButton = (TwitterLoginButton) view.findViewById(IdRes.login_button);
        // The button stays in the layout but is invisible. It still owns the auth client that
        // onActivityResult feeds the Twitter login result into, and TwitterLoginCallback receives
        // the outcome.
        twitterLoginButton.setCallback(new TwitterLoginCallback(this));
        twitterLoginButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdRes.settings_new_send_feedback) {

            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            String appVersion = deviceInfo.appVersion;
            String appName = deviceInfo.appName;
            String deviceId = PreferencesRegistry.getCorePrefs().getUdid();
            // The body starts with blank lines and a dashed separator, so the user writes above
            // the device details, app version and device id.
            String body = "\n\n--------------------\n" + "Android Version: " + deviceInfo.androidVersion + "\n"
                    + "Device: " + deviceInfo.deviceName + "\n" + "Device ID: " + deviceId + "\n"
                    + "App: " + appName + "\n" + "App Version: " + appVersion;

            // The user id is added only when the v3 user account toggle is on.
            if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_ENABLE_V3_USER_ACCOUNT)) {
                String userId = PreferencesRegistry.getAppPrefs().getUserId();
                body += "\n" + "UserId: " + userId;
            }

            try {
                aboutThePrefix = getString(StringRes.homescreen_about_the);
                androidAppText = getString(StringRes.homescreen_android_app);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The recipient and subject come from configured string resources, so the subject
                // reads as the about-the prefix, the festival name and the Android app text.
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FEEDBACK_EMAIL)});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, aboutThePrefix
                        + " " + PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME) + " " + androidAppText);
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                sendIntent.setType("plain/text");

                // Prefer the Gmail app when it is installed.
                PackageManager pm = getActivity().getPackageManager();
                final List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
                ResolveInfo best = null;
                // The loop has no break, so the last matching activity wins. With two matches, the
                // second one is used.
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase(Locale.US).contains("gmail")) {
                        best = info;
                    }
                }

                if (best != null) {
                    // Naming the component skips the system chooser. With no match, the implicit
                    // intent lets the system pick a handler.
                    sendIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }

                startActivity(sendIntent);
            } catch (Exception e) {
                appNotFoundMessage = getString(StringRes.toast_app_not_found);
                Toast.makeText(getActivity(), appNotFoundMessage, Toast.LENGTH_LONG).show();
            }
        } else if (id == IdRes.settings_new_update_data) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getResources().getString(StringRes.analytics_category_setting),
                    getResources().getString(StringRes.analytics_action_click),
                    getResources().getString(StringRes.analytics_label_update_application_data));

            // Cached user data is marked stale before the loader starts, so the reload fetches
            // afresh.
            PreferencesRegistry.getUserPrefs().invalidateData();

            // Same flow as the test settings screen: a non-cancelable dialog that
            // UpdateDataCallback is expected to close.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setTitle(getString(StringRes.settings_updating_data));
            dialog.setMessage(getString(StringRes.settings_getting_data));
            dialog.setCancelable(false);
            dialog.show();

            new CoreDataLoader(new UpdateDataCallback(dialog));
        } else if (id == IdRes.settings_new_reset_update_data) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle(getString(StringRes.settings_reset_user_data));
            builder.setMessage(getString(StringRes.settings_reset_data_message));
            builder.setNegativeButton(getString(StringRes.general_no),
                    new ResetUserDataCancelListener(this));
            builder.setPositiveButton(
                    getString(StringRes.settings_delete_user_data_confirm),
                    new ResetUserDataConfirmListener(this));
            builder.create().show();
        } else if (id == IdRes.settings_new_reset_map_data) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle(getString(StringRes.settings_reset_map));
            builder.setMessage(getString(StringRes.settings_delete_map_data_check));
            builder.setNegativeButton(getString(StringRes.general_no),
                    new ResetMapCancelListener(this));
            builder.setPositiveButton(
                    getString(StringRes.settings_delete_map_data_confirm),
                    new ResetMapConfirmListener(this));
            builder.create().show();
        } else if (id == IdRes.settings_new_twitter_login) {
            onClickTwitter();
        } else if (id == IdRes.settings_new_facebook_custom_login) {
            onClickFacebook();
        } else if (id == IdRes.settings_new_parking_map_toggle) {
            MapPreferences mapPrefs = PreferencesRegistry.getMapPrefs();
            String vendorCode = mapPrefs.getMapType();

            // When a code is required, a password-style text field collects it, and
            // PinCodeListener gets the field, the current map type and the prefs to decide.
            // Otherwise the map flag flips straight away.
            if (mapPrefs.isCodeRequired()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(getString(StringRes.settings_enter_code));
                builder.setMessage(getString(StringRes.settings_vendors_only));

                final EditText input = new EditText(getActivity());
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                builder.setView(input);

                builder.setPositiveButton(getString(StringRes.general_ok), new PinCodeListener(this, input, vendorCode, mapPrefs));

                builder.setNegativeButton(getString(StringRes.general_cancel),
                        new DialogCancelListener(this));

                builder.show();
            } else {
                mapPrefs.toggleMapFlag();
                // Toggles show stored state, so each flag change is followed by a refresh of all
                // three.
                updateToggleStates();
            }
        } else if (id == IdRes.settings_faq_emergency_contact) {
            listener.openEmergencyContactFaq();
        } else if (id == IdRes.settings_push_button) {
            // The push tag screen's class is resolved from a string resource. The current on-site
            // mode goes along as an extra.
            Intent intent = new Intent(getActivity(), ActivityResolver.resolveActivityClass(getActivity(), getActivity().getString(StringRes.launch_push_tag_selection_activity)));
            boolean onSiteMode = PreferencesRegistry.getUserPrefs().isOnSiteEnabled();
            intent.putExtra("on_site_mode", onSiteMode);
            startActivity(intent);
        } else if (id == IdRes.settings_new_location_share_toggle) {
            // Sharing needs a Facebook login. Without one, the tap starts a Facebook login and the
            // toggle is left unchanged.
            if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
                requestLocationPermission();
            } else {
                onClickFacebook();
            }
        } else if (id == IdRes.settings_new_schedule_share_toggle) {
            if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
                // Flips schedule sharing in SharingPrefs, then redraws the toggles from the saved
                // values.
                SharingPrefs.getInstance().setScheduleSharingEnabled(!SharingPrefs.getInstance().isScheduleSharingEnabled());
                updateToggleStates();
            } else {
                onClickFacebook();
            }
        } else if (id == IdRes.settings_new_bridania_logo) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("title_string", "STUDIO");
            intent.putExtra("webview_url", "http://studio.example/home");
            startActivity(intent);
        } else if (id == IdRes.settings_schedule_syncing_button) {
            // This button logs the user in or out of schedule syncing.
            if (PreferencesRegistry.getUserPrefs().isScheduleSyncLoggedIn()) {
                // LOGOUT
                PreferencesRegistry.getUserPrefs().setScheduleSyncLoggedIn(false);
                // Logging out also overwrites the stored sync credentials with empty strings
                // before the button label is updated.
                PreferencesRegistry.getCorePrefs().setLoginCredentials("", "");
                updateScheduleSyncingButton();
            } else {
                // Login - show Schedule Sync Login Dialog
                ScheduleSyncHelper.showLoginDialog(getActivity(),
                        new LineupSyncListener(this));
            }
        } else {
            // Unhandled ids go to BaseFragment's handler.
            super.onClick(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The views are looked up again on every resume, and the update calls below rely on these
        // fields being set first.
        twitterButton = (Button) getView().findViewById(IdRes.settings_new_twitter_login);
        facebookButton = (Button) getView().findViewById(IdRes.settings_new_facebook_custom_login);
        facebookCustomView = getView().findViewById(IdRes.settings_new_facebook_custom);
        updateFacebookCustomButton();
        updateFacebookButton();
        updateTwitterButton();

        // With no argument present, the type is -1 and none of the auto-login branches apply.
        autoLoginType = (int) ArgumentUtils.getArgumentOrDefault("AUTO_LOGIN_TYPE", -1, getArguments());
        // finish() does not stop this method, so the rest of onResume still runs on a closing
        // activity.
        if (autoLoginType == 1 && PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
            getActivity().finish();
        }
        if (autoLoginType == 2 && PreferencesRegistry.getSocialPrefs().isTwitterReady()) {
            getActivity().finish();
        }

        // Type 3 finishes once Facebook is logged out.
        if (autoLoginType == 3 && !PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
            getActivity().finish();
        }

        // An auto-login request that was already handled closes the screen.
        if (autoLoginType == 0) {
            getActivity().finish();
        }
        String accountSettings = getString(StringRes.settings_account_settings);
        setTitle(accountSettings);

        // The argument is set to 0 before the login starts. When the login flow returns and this
        // fragment resumes, the branch for 0 finishes the activity. Example: type 2 with Twitter
        // not ready is stored as 0 and Twitter login begins; the next onResume sees 0 and closes
        // the screen.
        if (autoLoginType == 1 || autoLoginType == 3) {
            getArguments().putInt("AUTO_LOGIN_TYPE", 0);
            onClickFacebook();
        } else if (autoLoginType == 2) {
            getArguments().putInt("AUTO_LOGIN_TYPE", 0);
            onClickTwitter();
        }

        locationShareView = getView().findViewById(IdRes.settings_new_location_share);
        // Each optional section is shown or hidden from its availability or feature toggle on
        // every resume, so changed config takes effect without recreating the view.
        locationShareView.setVisibility(LocationSharing.isLocationSharingAvailable() ? View.VISIBLE : View.GONE);
        locationShareToggle = (FestToggle) getView().findViewById(IdRes.settings_new_location_share_toggle);
        scheduleShareView = getView().findViewById(IdRes.settings_new_schedule_share);
        scheduleShareView.setVisibility(SharingPrefs.getInstance().isScheduleSharingAvailable() ? View.VISIBLE : View.GONE);
        scheduleShareToggle = (FestToggle) getView().findViewById(IdRes.settings_new_schedule_share_toggle);
        parkingMapView = getView().findViewById(IdRes.settings_new_parking_map);
        parkingMapView.setVisibility(PreferencesRegistry.getMapPrefs().getBooleanRes(FeatureToggleIds.MP_MAP_EMPLOYEE_ENABLED)
                ? View.VISIBLE : View.GONE);
        parkingMapToggle = (FestToggle) getView().findViewById(IdRes.settings_new_parking_map_toggle);

        if (scheduleSyncingView != null) {
            // Schedule syncing is shown only in the NOVA lineup sync mode.
            if (PreferencesRegistry.getCorePrefs().getLineupSyncMode() == LineupSyncMode.NOVA) {
                scheduleSyncingView.setVisibility(View.VISIBLE);
            } else {
                scheduleSyncingView.setVisibility(View.GONE);
            }
        }

        pushConfigView = getView().findViewById(IdRes.settings_configure_push);
        pushConfigView.setVisibility(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PUSH_TAGS_ENABLED) ? View.VISIBLE : View.GONE);

        // Without a Facebook login, both sharing flags are switched off in storage, not just in
        // the UI, so a logout turns sharing off.
        if (!PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
            LocationSharing.setLocationSharingEnabled(false);
            SharingPrefs.getInstance().setScheduleSharingEnabled(false);
        }
        // This has to run after the toggle fields above are assigned and after the forced sharing
        // reset.
        updateToggleStates();
        updateScheduleSyncingButton();

        resumeCount = 0;
    }

    /**
     * Redraws all three toggles from stored state. The toggles are assigned in onResume, so this
     * must only run after it.
     */
    final void updateToggleStates() {
        locationShareToggle.setChecked(LocationSharing.isLocationSharingEnabled());
        scheduleShareToggle.setChecked(SharingPrefs.getInstance().isScheduleSharingEnabled());
        parkingMapToggle.setChecked(PreferencesRegistry.getMapPrefs().isMapFlagSet());
    }

    /**
     * A null check covers layouts without the schedule sync section. The label shows the action a
     * tap will take.
     */
    public final void updateScheduleSyncingButton() {
        if (scheduleSyncingButton != null) {
            if (PreferencesRegistry.getUserPrefs().isScheduleSyncLoggedIn()) {
                // Logged-in
                scheduleSyncingButton.setText(this.getString(StringRes.general_log_out));
            } else {
                // Not Logged-In
                scheduleSyncingButton.setText(this.getString(StringRes.general_log_in));
            }
        }
    }

    /**
     * If fine location is granted, sharing toggles right away. Otherwise the permission is
     * requested with code 123, and onRequestPermissionsResult comes back here once it is granted.
     */
    private void requestLocationPermission() {
        if (PermissionUtils.hasFineLocationPermission(getActivity())) {
            LocationSharing.toggleSharing();
            updateToggleStates();
        } else if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }
    }

    public void onClickTwitter() {
        // Offline, the method only shows the network-unavailable message and does nothing else.
        if (!DateFormatter.isNetworkAvailable(getActivity())) {
            DateFormatter.showNetworkUnavailable(getActivity());
            return;
        }

        // The fragment comes from the shared fragment manager under the tag SettingsActivity adds,
        // so the host has to add it first.
        TwitterFragment twitterFragment = (TwitterFragment) getFragmentManager().findFragmentByTag("twitter_fragment");

        // When Twitter is already ready, the tap asks for confirmation and TwitterLogoutListener
        // does the logout; "no" just closes the dialog.
        if (PreferencesRegistry.getSocialPrefs().isTwitterReady()) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getResources().getString(StringRes.analytics_category_setting),
                    getResources().getString(StringRes.analytics_action_disable),
                    getResources().getString(StringRes.analytics_label_twitter));

            twitterRefreshTitle = getString(StringRes.activity_social_twitter_refresh_title);
            twitterLogoutMessage = getString(StringRes.social_twitter_logout);
            yesText = getString(StringRes.social_yes);
            noText = getString(StringRes.social_no);
            new AlertDialog.Builder(getActivity())
                    .setTitle(twitterRefreshTitle)
                    .setMessage(twitterLogoutMessage)
                    .setNegativeButton(noText, null)
                    .setPositiveButton(yesText, new TwitterLogoutListener(this, twitterFragment)).show();
        } else {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getResources().getString(StringRes.analytics_category_setting),
                    getResources().getString(StringRes.analytics_action_enable),
                    getResources().getString(StringRes.analytics_label_twitter));

            // An unready session starts a login, and TwitterLoginListener receives the result.
            twitterFragment.login(new TwitterLoginListener(this));
        }
    }

    public void onClickFacebook() {
        // The analytics action is picked from the login state before anything changes: disable
        // when logged in, enable when not.
        String facebookAction = PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()
                ? getResources().getString(StringRes.analytics_action_disable)
                : getResources().getString(StringRes.analytics_action_enable);
        AnalyticsTracker.trackEventWithLabel(getActivity(), getResources().getString(StringRes.analytics_category_setting),
                facebookAction, getResources().getString(StringRes.analytics_label_facebook));

        // Whether to log in or out is decided from the Facebook SDK's current access token, not
        // from the stored prefs flag. Login finishes asynchronously in FacebookFragment, while
        // logout refreshes the button right away.
        if (AccessToken.getCurrentAccessToken() == null) {
            facebookFragment.logIn();
        } else {
            FacebookFragment.logOut();
            updateFacebookButton();
        }

        StringBuilder loginState = new StringBuilder("is facebook logged in: ");
        loginState.append(PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn());
    }

    private void updateFacebookCustomButton() {
        String appId = PreferencesRegistry.getSocialPrefs().getFacebookAppId();
        // A null or empty Facebook app id hides the custom button whatever the feature toggle
        // says.
        if (appId == null || appId.isEmpty()) {
            facebookCustomView.setVisibility(View.GONE);
            return;
        }

        if (PreferencesRegistry.getSocialPrefs().getBooleanRes(FeatureToggleIds.SP_FACEBOOK_CUSTOM_BTN_ENABLED)) {
            facebookCustomView.setVisibility(View.VISIBLE);
        } else {
            facebookCustomView.setVisibility(View.GONE);
        }
    }

    final void updateFacebookButton() {
        updateFacebookCustomButton();
        String logIn = getString(StringRes.settings_log_in_btn);
        String logOut = getString(StringRes.settings_log_out_btn);
        // The label follows the prefs login flag. When logged out, every refresh also clears the
        // stored Facebook session, the connected flag and the user account.
        if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
            facebookButton.setText(logOut);
        } else {
            facebookButton.setText(logIn);
            PreferencesRegistry.getCorePrefs().clearFacebookSession();
            PreferencesRegistry.getUserPrefs().setFacebookConnected(false);
            PreferencesRegistry.getAppPrefs().setUserAccount(null);
        }
        updateFacebookCustomButton();
    }

    final void updateTwitterButton() {
        String logIn = getString(StringRes.settings_log_in_btn);
        String logOut = getString(StringRes.settings_log_out_btn);
        // The label shows the action a tap will take, based on whether the Twitter session is
        // ready.
        if (PreferencesRegistry.getSocialPrefs().isTwitterReady()) {
            twitterButton.setText(logOut);
        } else {
            twitterButton.setText(logIn);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        TwitterLoginButton loginButton = twitterLoginButton;
        loginButton.getTwitterAuthClient();
        // Only the Twitter SDK's auth request code goes to the hidden login button's auth client;
        // other results stop after the base call.
        if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            loginButton.getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 123 matches the request made in requestLocationPermission.
            case 123:
                // When granted, requestLocationPermission runs again; it now finds the permission
                // and toggles sharing. An empty result array, as when the request is interrupted,
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the base fragment.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
