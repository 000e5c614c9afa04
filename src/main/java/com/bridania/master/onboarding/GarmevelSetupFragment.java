package com.bridania.master.onboarding;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.garmevel.GarmevelController;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestToggle;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding step that asks for the microphone, and also for fine location in configs with Garmevel
 * location, before turning Garmevel on. It reports completion through ShareStateListener.onChanged.
 */
public class GarmevelSetupFragment extends BaseFragment {
    private FestToggle garmevelToggle;
    private ShareStateListener callbacks;

    public static GarmevelSetupFragment newInstance() {
        return new GarmevelSetupFragment();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = getHostActivity(ShareStateListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_garmevel_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        garmevelToggle = (FestToggle) v.findViewById(IdRes.onboarding_garmevel_toggle);
        // The toggle starts checked every time the view is created, whatever the stored Garmevel
        // setting is.
        garmevelToggle.setChecked(true);

        setClickListeners(new int[] {
                IdRes.onboarding_garmevel_next_btn,
                IdRes.onboarding_garmevel_toggle
        });

        // Set top text of the fragment to the configured strings.
        TextView headerTxt = (TextView) v.findViewById(IdRes.onboarding_garmevel_header_text);
        headerTxt.setText(getString(StringRes.onboarding_garmevel_header_text_prefix) + " " + getString(StringRes.onboarding_garmevel_header_text_festival_name) + " " + getString(StringRes.onboarding_garmevel_header_text_suffix));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.onboarding_garmevel_next_btn) {
            // With the toggle off, setup finishes at once and stores Garmevel as disabled.
            if(garmevelToggle.checked) {
                // If we already have the needed permissions move to the next page.
                if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled()
                    && PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence()
                    && PermissionUtils.hasRecordAudioPermission(getActivity())
                    && PermissionUtils.hasFineLocationPermission(getActivity())) {
                    finishSetup();
                } else if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkEnabled()
                    && !PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence()
                    && PermissionUtils.hasRecordAudioPermission(getActivity())) {
                    finishSetup();
                } else {
                    // permissionArray holds display names kept in step with missingPermissions. It
                    // is only checked for being non-empty before a request.
                    List<String> permissionArray = new ArrayList<>();

                    List<String> missingPermissions = new ArrayList<>();

                    // Show different logic for a config with location and one without
                    if (PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence()) {
                        if (addIfNotGranted(missingPermissions, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            permissionArray.add("Location");
                        }
                        if (addIfNotGranted(missingPermissions, Manifest.permission.RECORD_AUDIO)) {
                            permissionArray.add("Microphone");
                        }

                        // If everything is already granted, no request is made and setup
                        // finishes.
                        if (missingPermissions.size() > 0 && permissionArray.size() > 0) {
                            String[] permArray = missingPermissions.toArray(new String[missingPermissions.size()]);
                            // Code 101 means location plus microphone, and
                            // onRequestPermissionsResult branches on it.
                            requestPermissions(permArray, 101);
                        } else {
                            finishSetup();
                        }
                    } else {
                        if (addIfNotGranted(missingPermissions, Manifest.permission.RECORD_AUDIO)) {
                            permissionArray.add("Microphone");
                        }

                        if (missingPermissions.size() > 0 && permissionArray.size() > 0) {
                            String[] permArray = missingPermissions.toArray(new String[missingPermissions.size()]);
                            // Code 102 means microphone only.
                            requestPermissions(permArray, 102);
                        } else {
                            finishSetup();
                        }
                    }
                }
            } else {
                finishSetup();
            }
        } else if (id == IdRes.onboarding_garmevel_toggle) {
            garmevelToggle.setChecked(!garmevelToggle.checked);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Adds the permission to the list if it isn't granted yet and returns whether it was added.
     */
    private boolean addIfNotGranted(List<String> enabledPermissions, String permissionName) {
        boolean updated = false;
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as missing.
        if (ContextCompat.checkSelfPermission(getActivity(), permissionName) != 0) {
            enabledPermissions.add(permissionName);
            updated = true;
        }
        return updated;
    }

    /**
     * Stores Garmevel as off and unchecks the toggle, so the next tap on next finishes without asking
     * again.
     */
    private void onMicrophoneDenied() {
        PreferencesRegistry.getUserPrefs().setGarmevelFrameworkEnabled(false);
        garmevelToggle.setChecked(false);
        Snackbar.make(getView(), getResources().getString(StringRes.microphone_permission_denied), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Garmevel is enabled and a GarmevelController created only when audio, and fine location in
     * configs with location, are granted. In every branch the choice is tracked and the host is told
     * to advance.
     */
    private void finishSetup() {
        if (garmevelToggle.checked) {
            if(PermissionUtils.hasRecordAudioPermission(getActivity())
                    && (!PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence()
                    || PermissionUtils.hasFineLocationPermission(getActivity()))) {
                PreferencesRegistry.getUserPrefs().setGarmevelFrameworkEnabled(true);
                GarmevelController.start(getActivity().getApplication(), PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence());
            }
            trackToggle();
            callbacks.onChanged();
        } else {
            PreferencesRegistry.getUserPrefs().setGarmevelFrameworkEnabled(false);
            trackToggle();
            callbacks.onChanged();
        }
    }

    private void trackToggle() {
        if(garmevelToggle.checked) {
            AnalyticsTracker.trackEventWithLabel(getActivity(),
                    getString(StringRes.analytics_category_onboarding_garmevel),
                    getString(StringRes.analytics_action_on),
                    getString(StringRes.analytics_label_on));
        } else {
            AnalyticsTracker.trackEventWithLabel(getActivity(),
                    getString(StringRes.analytics_category_onboarding_garmevel),
                    getString(StringRes.analytics_action_off),
                    getString(StringRes.analytics_label_off));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results. Nothing changes and the page stays.
        if (grantResults.length <= 0) {
            return;
        }

        switch (requestCode) {
            // Handle the two possible cases, both mic+Location or just mic
            case 101:
                // The outcome is re-read from PermissionUtils, not from grantResults. Any denial
                // turns Garmevel off, and both granted finishes setup.
                if (!PermissionUtils.hasFineLocationPermission(getActivity()) && !PermissionUtils.hasRecordAudioPermission(getActivity())) {
                    // Turn the toggle off, permissions denied.
                    PreferencesRegistry.getUserPrefs().setGarmevelFrameworkEnabled(false);
                    garmevelToggle.setChecked(false);
                    Snackbar.make(getView(), getResources().getString(StringRes.multiple_permissions_denied), Snackbar.LENGTH_LONG).show();

                } else if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
                    PreferencesRegistry.getUserPrefs().setGarmevelFrameworkEnabled(false);
                    garmevelToggle.setChecked(false);
                    Snackbar.make(getView(), getResources().getString(StringRes.location_permission_denied), Snackbar.LENGTH_LONG).show();
                } else if (!PermissionUtils.hasRecordAudioPermission(getActivity())) {
                    onMicrophoneDenied();
                } else {
                    finishSetup();
                }
                break;
            case 102:
                if (!PermissionUtils.hasRecordAudioPermission(getActivity())) {
                    onMicrophoneDenied();
                } else {
                    finishSetup();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
