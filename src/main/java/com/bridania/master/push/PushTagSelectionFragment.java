/*
 * Lets the user switch push notifications on or off and pick which tags to register. Depending on
 * mode and feature flags, it also turns on-site mode and garmevel notifications on or off.
 * onViewCreated picks a header for onboarding or settings mode, wires the toggles and starts a
 * TagsSyncTask; its PushTagSyncCallback then loads data through this ObjectStore, and release
 * builds the list adapter once tags exist. Row taps flow through PushTagClickListener and
 * TagListRefresher back to refreshTags. Save stores the choices and closes the host, though
 * on-site mode may first pass through a Bluetooth dialog chain or stay open without location
 * permission.
 */
package com.bridania.master.push;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.garmevel.GarmevelController;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.push.gcm.PushRegistrar;
import com.bridania.master.push.gcm.RegisterDeviceTask;
import com.bridania.master.push.gcm.TagsSyncListener;
import com.bridania.master.push.gcm.TagsSyncTask;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestToggle;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for push tags, on-site mode and the garmevel toggle. It is its own ObjectStore:
 * acquire() builds the tag list and release() binds it to the list view.
 */
public class PushTagSelectionFragment extends BaseFragment implements ObjectStore {

    /**
     * Also the key under which PushTagSyncCallback loads this screen's data into the ModelManager.
     */
    public static final String TAG = PushTagSelectionFragment.class.getSimpleName();

    /**
     * Null until release receives a non-empty tag list; refreshTags skips the notify while it is
     * null.
     */
    private BaseAdapter adapter;
    private ListView listView;
    protected LinearLayout headerContainer;
    protected ViewGroup header;
    protected FestToggle statusToggle;
    /**
     * Kept as a View and cast to FestToggle where used. It is set only in on-site mode when the
     * header contains the toggle, and is null otherwise.
     */
    protected View onSiteToggle;
    protected View garmevelToggle;
    /**
     * Snapshot of the garmevel framework preference taken in onViewCreated. Toggle setup and the
     * save branch gate on this copy, while the permission checks re-read the preference.
     */
    protected boolean garmevelEnabled;
    protected PushTagData tagData;
    /**
     * Set by acquire to the same list object as tagData.tags.
     */
    protected ArrayList<UrbanAirshipTag> visibleTags;
    /**
     * Inverted by each click on the select-all row or on the master status toggle.
     */
    protected boolean selectAll = false;
    protected boolean onSiteMode;
    protected boolean onboardingMode;
    protected Button gpsStatusButton;
    /**
     * The host activity, resolved in onAttach; calling close() on it ends the screen.
     */
    protected PushTagSelectionListener listener;
    /**
     * Set to this fragment in onViewCreated; PushTagSyncCallback reads it when the sync finishes.
     */
    protected ObjectStore dataSource;

    /**
     * Fragments made here start in onboarding mode, because the argument wins over the host check
     * in onViewCreated.
     */
    public static PushTagSelectionFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("show_onboarding_header", true);
        PushTagSelectionFragment fragment = new PushTagSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = getHostActivity(PushTagSelectionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.push_tag_selection_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onSiteMode = ArgumentUtils.getBoolean("on_site_mode", false, getArguments());
        garmevelEnabled = PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled();
        // An explicit show_onboarding_header argument decides the mode. Without it, the mode is on
        // only when the host is a BaseOnboardingActivity.
        onboardingMode = ArgumentUtils.getBoolean("show_onboarding_header", (getActivity() instanceof BaseOnboardingActivity), getArguments());

        FragmentActivity context = getActivity();

        // The settings header shows the on-site row only when the beacon framework feature is on,
        // and the garmevel row only when garmevel is enabled.
        if (!onboardingMode) {

            header = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes.push_notifications_header, null, false);
            header.findViewById(IdRes.push_tag_on_site_wrapper)
                .setVisibility(((PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_BEACON_FRAMEWORK_ENABLED) ? View.VISIBLE : View.GONE)));
            header.findViewById(IdRes.push_tag_settings_garmevel_wrapper).setVisibility(((PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled() ? View.VISIBLE : View.GONE)));
        } else {

            header = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes.push_tag_selection_header, null, false);
        }

        headerContainer = (LinearLayout) view.findViewById(IdRes.header);
        gpsStatusButton = (Button) header.findViewById(IdRes.gps_notification_status);
        listView = (ListView) view.findViewById(IdRes.push_tag_list_view);

        headerContainer.addView(header);

        // This master toggle lives in the fragment layout, not in the header. It starts from the
        // stored push-enabled flag, and save writes its state back.
        statusToggle = (FestToggle) view.findViewById(IdRes.push_tag_status_btn);

        if (PreferencesRegistry.getCorePrefs().isPushEnabled()) {
            statusToggle.setChecked(true);
        } else {
            statusToggle.setChecked(false);
        }

        // Empty until the sync finishes. dataSource is set before the sync task starts below, so
        // the callback finds it.
        tagData = new PushTagData(this);
        dataSource = this;

        // onSiteToggle is assigned only in on-site mode, and garmevelToggle only when garmevel is
        // enabled. onClick dereferences each only under the same flags.
        if (onSiteMode) {

            onSiteToggle = header.findViewById(IdRes.push_tag_on_site_status_btn);

            if (onSiteToggle != null) {

                // The checked state comes from the stored on-site flag, not from the current
                // Bluetooth or permission state.
                setClickListeners(new int[]{IdRes.push_tag_on_site_status_btn});
                ((FestToggle) onSiteToggle).setChecked(PreferencesRegistry.getUserPrefs().isOnSiteEnabled());
            }
        }

        if (garmevelEnabled) {

            garmevelToggle = header.findViewById(IdRes.garmevel_settings_toggle);

            if (garmevelToggle != null) {

                // Starts from the stored garmevel-notifications flag; a later save writes the
                // toggle's state back to it.
                setClickListeners(new int[]{IdRes.garmevel_settings_toggle});
                ((FestToggle) garmevelToggle).setChecked(PreferencesRegistry.getUserPrefs().isGarmevelNotificationsEnabled());
            }
        }

        View onboardingHeader = header.findViewById(IdRes.push_tag_selection_header_onboarding_holder);

        // The null check lets a header layout without the onboarding holder pass through.
        if (onboardingHeader != null) {
            onboardingHeader.setVisibility((onboardingMode) ? View.VISIBLE : View.GONE);
        }

        setClickListeners(new int[]{IdRes.push_tag_save_btn});
        setClickListeners(new int[]{IdRes.push_tag_save_selection_btn});
        setClickListeners(new int[]{IdRes.gps_notification_status});
        setClickListeners(new int[]{IdRes.push_tag_select_all_container});
        setClickListeners(new int[]{IdRes.push_tag_status_btn});

        // getView() already returns the inflated layout here, because onViewCreated runs after
        // onCreateView has returned it.
        Button footerButton = (Button) getView().findViewById(IdRes.push_tag_save_btn);
        if (onboardingMode) footerButton.setText(StringRes.onboarding_save);
        else footerButton.setText(StringRes.onboarding_settings_save);

        // The sync is started asynchronously. When it reports back, PushTagSyncCallback triggers
        // acquire and release, which fill and bind the list.
        if (getActivity() != null) {

            FragmentActivity activity = getActivity();
            TagsSyncListener delegate = new PushTagSyncCallback(this);

            DateFormatter.executeAsync(new TagsSyncTask(activity, delegate), new Object[0]);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Re-syncs the master toggle and the rows with the tag objects on every return to the
        // screen. Before the first release the adapter is null, so no rows are notified.
        refreshTags();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == IdRes.push_tag_save_btn) {

            if (getActivity() != null) {

                // Push is stored as enabled or disabled from the master toggle even when
                // registration returns an empty id; an empty id only skips RegisterDeviceTask.
                String gcmId = PushRegistrar.register(getActivity());
                PreferencesRegistry.getCorePrefs().setPushEnabled(statusToggle.checked);

                if (!gcmId.isEmpty())

                    DateFormatter.executeAsync(new RegisterDeviceTask(), new Object[0]);

                // Sends one analytics event per registered tag, labelled with the tag name.
                for (UrbanAirshipTag tag : UrbanAirshipTag.getRegistered()) {
                    AnalyticsTracker.trackEventWithLabel(
                            getActivity(),
                            getString(StringRes.analytics_category_push_notifications),
                            getString(StringRes.analytics_action_register_tag),
                            tag.name);
                }
            }

            // Outcomes in on-site mode: toggle off or beacon feature off stores false and closes.
            // Bluetooth off shows the dialog, whose buttons continue the flow. Bluetooth on with
            // fine location stores true and closes. Bluetooth on without fine location stores
            // nothing and leaves the screen open.
            if (onSiteMode) {

                if (!((FestToggle) onSiteToggle).checked || !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_BEACON_FRAMEWORK_ENABLED)) {

                    PreferencesRegistry.getUserPrefs().setOnSiteEnabled(false);
                    listener.close();
                } else {

                    if (!DateFormatter.isBluetoothEnabled()) {

                        // The dialog does not block, so onClick goes on to the check below while
                        // the dialog is showing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setMessage(getString(StringRes.onsite_bluetooth_message))
                                .setTitle(getString(StringRes.onsite_bluetooth_enable));

                        builder.setNegativeButton(getString(StringRes.onsite_bluetooth_enable_cancel),
                                new OnsiteCancelListener(this));
                        builder.setPositiveButton(getString(StringRes.onsite_bluetooth_enable_positive),
                                new BluetoothEnableListener(this));

                        builder.create().show();
                    }

                    // Right after the dialog was shown because Bluetooth was off, this check fails
                    // unless Bluetooth came on meanwhile. BluetoothEnabledRunnable then stores the
                    // flag and closes the screen later.
                    if (DateFormatter.isBluetoothEnabled() && PermissionUtils.hasFineLocationPermission(getActivity())) {

                        PreferencesRegistry.getUserPrefs().setOnSiteEnabled(true);
                        listener.close();
                    }
                }
            } else {

                // Outside on-site mode, save closes at once.
                listener.close();
            }

            // Runs even when close() was already called above. Garmevel settings apply only outside
            // onboarding.
            if (garmevelEnabled && !onboardingMode) {

                // A checked toggle with the framework enabled turns notifications on and starts
                // the controller with the stored presence flag; any other case stores false.
                if (((FestToggle) garmevelToggle).checked && PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled()) {

                    PreferencesRegistry.getUserPrefs().setGarmevelNotificationsEnabled(true);
                    GarmevelController.start(getActivity().getApplication(), PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence());
                } else {

                    PreferencesRegistry.getUserPrefs().setGarmevelNotificationsEnabled(false);
                }
            }
        } else if (v.getId() == IdRes.push_tag_select_all_container || v.getId() == IdRes.push_tag_status_btn) {

            // Clicking the select-all container, which is not a FestToggle, only inverts
            // selectAll, because toggleViewState acts on FestToggle views only.
            selectAll = !selectAll;
            toggleViewState(v);
        } else if (v.getId() == IdRes.gps_notification_status) {

            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if (v.getId() == IdRes.push_tag_on_site_status_btn) {

            // Turning on-site on needs fine location; turning it off is not checked.
            if (!((FestToggle) onSiteToggle).checked) {

                if (PermissionUtils.hasFineLocationPermission(getActivity())) {

                    flipToggle((FestToggle) onSiteToggle);
                } else {

                    List<String> permissionsNeeded = new ArrayList<>();
                    List<String> permissionsList = new ArrayList<>();

                    // Location is requested only while the beacon or geofence feature is on and
                    // the permission is missing. Otherwise nothing is requested and the toggle
                    // stays off.
                    if ((PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_BEACON_FRAMEWORK_ENABLED) ||
                            PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_GEOFENCE_FRAMEWORK_ENABLED))
                            && addPermissionIfMissing(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION)) {

                        permissionsNeeded.add("Location");
                    }

                    if (permissionsList.size() > 0) {
                        if (permissionsNeeded.size() > 0) {
                            // Request code 100 is matched in onRequestPermissionsResult, which
                            // checks the toggle once location is granted.
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 100);
                        }
                    }
                }
            } else {
                flipToggle((FestToggle) onSiteToggle);
            }
        } else if (v.getId() == IdRes.garmevel_settings_toggle) {

            // While garmevel is enabled without presence, holding record-audio alone is enough to turn
            // it on. Location is not checked in that case.
            if (!((FestToggle) garmevelToggle).checked) {

                // With presence, both record-audio and fine location must already be granted to
                // turn garmevel on.
                if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled() && PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence() &&
                        PermissionUtils.hasRecordAudioPermission(getActivity()) && PermissionUtils.hasFineLocationPermission(getActivity())) {

                    flipToggle((FestToggle) garmevelToggle);
                } else if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled() && !PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence() && PermissionUtils.hasRecordAudioPermission(getActivity())) {

                    flipToggle((FestToggle) garmevelToggle);
                } else {

                    // Reached when the framework is off or a permission is missing. If the
                    // framework is off but every needed permission is held, both lists stay empty
                    // and nothing happens; for example, presence false with audio granted.
                    List<String> permissionsNeeded = new ArrayList<>();
                    List<String> permissionsList = new ArrayList<>();

                    if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence()) {

                        if (addPermissionIfMissing(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
                            permissionsNeeded.add("Location");

                        if (addPermissionIfMissing(permissionsList, Manifest.permission.RECORD_AUDIO))
                            permissionsNeeded.add("Microphone");

                        if (permissionsList.size() > 0) {
                            if (permissionsNeeded.size() > 0) {
                                // Code 101 means both location and audio were considered; the
                                // result handler reports which one is still missing.
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 101);
                            }
                        }
                    } else {

                        if (addPermissionIfMissing(permissionsList, Manifest.permission.RECORD_AUDIO))
                            permissionsNeeded.add("Microphone");

                        if (permissionsList.size() > 0) {
                            if (permissionsNeeded.size() > 0) {
                                // Code 102 covers the audio-only case.
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 102);
                            }
                        }
                    }
                }
            } else {

                // Turning garmevel off needs no permission.
                flipToggle((FestToggle) garmevelToggle);
            }
        }
    }

    /**
     * Static so OnsiteCancelListener can call it. A null toggle, as in modes where it was never
     * set, is ignored.
     */
    protected static void flipToggle(FestToggle toggle) {

        if (toggle != null) {

            if (toggle.checked) {

                toggle.setChecked(false);
            } else {

                toggle.setChecked(true);
            }
        }
    }

    // Adds the permission to the list when it has not been granted yet.
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        // Returns true after adding the permission, which is why callers pair each true with a
        // label in permissionsNeeded.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return true;
        }
        return false;
    }

    /**
     * Inverts the master toggle and copies its new state onto every tag, so going from off to on
     * marks all tags registered. refreshTags then rebinds the rows.
     */
    private void toggleViewState(View v) {

        if (v instanceof FestToggle) {

            ((FestToggle) v).setChecked(!((FestToggle) v).checked);

            for (UrbanAirshipTag tag : tagData.tags) {
                tag.setRegistered(((FestToggle) v).checked);
            }

            refreshTags();
        }
    }

    /**
     * Reads the stored prefix and records it as the filter when it is non-empty.
     */
    protected final void refreshTags() {

        String tagPrefix = PreferencesRegistry.getCorePrefs().getPushNotificationPrefix();
        boolean filtered = !TextUtils.isEmpty(tagPrefix);
        List<UrbanAirshipTag> tags = UrbanAirshipTag.getRegisteredTags();

        if (filtered) {

            tagData.filter = tagPrefix;

            for (UrbanAirshipTag tag : tags) {

                tag.name.startsWith(tagPrefix);
            }
        } else {

            tags.size();
        }

        // Turns the master toggle on when at least one tag is registered; with none registered, it
        // leaves the toggle as it was.
        for (UrbanAirshipTag tag : tagData.tags) {

            if (tag.registered) {

                statusToggle.setChecked(true);
                break;
            }
        }

        // Rebinds the visible rows so their toggles follow the tags' registered flags.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Builds the screen data from all stored tags. With a non-empty prefix only names starting
     * with it are kept: prefix "fest_" keeps "fest_rock" and drops "news". With no prefix every
     * tag is kept. In onboarding mode each kept tag is marked registered, so onboarding starts
     * with all tags selected.
     */
    @Override
    public final CacheableModel acquire() {

        ArrayList<UrbanAirshipTag> tags = (ArrayList) UrbanAirshipTag.getAll();
        // Sized to the full list, which is the most the filter can keep.
        ArrayList<UrbanAirshipTag> filteredTags = new ArrayList<>(tags.size());

        String tagPrefix = PreferencesRegistry.getCorePrefs().getPushNotificationPrefix();
        boolean filtered = !TextUtils.isEmpty(tagPrefix);

        if (filtered) {

            tagData.filter = tagPrefix;

            for (UrbanAirshipTag tag : tags) {

                if (tag.name.startsWith(tagPrefix)) {
                    if (onboardingMode) tag.setRegistered(true);
                    filteredTags.add(tag);
                }
            }
        } else {
            for (UrbanAirshipTag tag : tags) {
                if (onboardingMode) tag.setRegistered(true);
                filteredTags.add(tag);
            }
        }

        tagData.filtered = filtered;
        // The fragment's own PushTagData is updated and returned, so objects already holding it
        // see the new list.
        tagData.tags = filteredTags;
        visibleTags = filteredTags;

        return tagData;
    }

    @Override
    public final CacheableModel replace(CacheableModel cacheableModel) {
        // The cached model is ignored, and the data is rebuilt from the stored tags.
        return acquire();
    }

    @Override
    public final void release(CacheableModel data) {

        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {

            PushTagData tagData = (PushTagData) data;
            this.tagData = tagData;

            // The adapter is built only once, on the first non-empty list. An empty result leaves
            // it null, so a later release can still build it. refreshTags then sets the master
            // toggle from the loaded tags.
            if (adapter == null && tagData.tags.size() > 0) {

                adapter = new PushTagAdapter(this, tagData, new TagListRefresher(this));
                listView.setAdapter(adapter);
                refreshTags();
            }
        }
    }

    private void showLocationDenied() {

        Snackbar.make(getView(), StringRes.location_permission_denied, Snackbar.LENGTH_LONG).show();
    }

    private void showMicrophoneDenied() {

        Snackbar.make(getView(), StringRes.microphone_permission_denied, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty grantResults array, as on a cancelled request, is ignored, including the call
        // to super.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 100: {
                    // The permission is queried again rather than read from grantResults.
                    if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
                        showLocationDenied();
                    } else {
                        ((FestToggle) onSiteToggle).setChecked(true);
                    }
                    break;
                }
                // Both missing gives one combined message, and a single missing permission gets
                // its own message. The garmevel toggle is checked only when both are granted.
                case 101:
                    if (!PermissionUtils.hasFineLocationPermission(getActivity()) && !PermissionUtils.hasRecordAudioPermission(getActivity())) {
                        Snackbar.make(getView(), StringRes.multiple_permissions_denied, Snackbar.LENGTH_LONG).show();
                    } else if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
                        showLocationDenied();
                    } else if (!PermissionUtils.hasRecordAudioPermission(getActivity())) {
                        showMicrophoneDenied();
                    } else {
                        ((FestToggle) garmevelToggle).setChecked(true);
                    }
                    break;
                // Audio-only request: the toggle is checked once record-audio is granted.
                case 102:
                    if (!PermissionUtils.hasRecordAudioPermission(getActivity())) {
                        showMicrophoneDenied();
                    } else {
                        ((FestToggle) garmevelToggle).setChecked(true);
                    }
                    break;
                // Other request codes go to the base fragment.
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
