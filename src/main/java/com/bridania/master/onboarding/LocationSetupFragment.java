/*
 * Location step. Its toggle starts on each time the view is built. Continue finishes at once when
 * the toggle is off or fine location is already granted; otherwise it requests
 * ACCESS_FINE_LOCATION with code 123. A grant finishes the step. A denial or empty result turns
 * the toggle off and shows a toast, leaving the user on the page. The next continue tap then
 * finishes with the toggle off. finishStep logs on or off and calls the host's onComplete.
 */
package com.bridania.master.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestToggle;

/**
 * Onboarding step that asks for fine location when its toggle is on. It stores no setting itself
 * and reports completion through DoneListener.onComplete.
 */
public class LocationSetupFragment extends BaseFragment {

    private FestToggle locationToggle;
    private DoneListener callbacks;

    public static LocationSetupFragment newInstance() {
        return new LocationSetupFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement DoneListener, since finishStep calls through this reference.
        callbacks = getHostActivity(DoneListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_location_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        locationToggle = (FestToggle) v.findViewById(IdRes.location_toggle);
        // Starts checked whether or not permission was granted earlier.
        locationToggle.setChecked(true);
        setClickListeners(new int[] {
                IdRes.location_continue_btn, IdRes.location_continue_btn, IdRes.location_toggle
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.location_toggle) {
            // Flipping only changes the UI; nothing is stored.
            locationToggle.setChecked(!locationToggle.checked);
        } else if (id == IdRes.location_continue_btn) {
            if (locationToggle.checked) {

                if (PermissionUtils.hasFineLocationPermission(getActivity())) {
                    finishStep();
                } else {
                    if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
                        // This is the fragment's requestPermissions, so the result comes back to
                        // this fragment's onRequestPermissionsResult under code 123.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
                    }
                }
            } else {
                finishStep();
            }
        } else {
            super.onClick(v);
        }
    }

    private void finishStep() {
        // Tracks the toggle, not the permission. With the toggle on, this point is reached only
        // after location is granted, so "on" is logged only with permission.
        if (locationToggle.checked) {
            AnalyticsTracker.trackEventWithLabel(getActivity(),
                    getString(StringRes.analytics_category_onboarding_location_services),
                    getString(StringRes.analytics_action_on),
                    getString(StringRes.analytics_label_on));
        } else {
            AnalyticsTracker.trackEventWithLabel(getActivity(),
                    getString(StringRes.analytics_category_onboarding_location_services),
                    getString(StringRes.analytics_action_off),
                    getString(StringRes.analytics_label_off));
        }

        callbacks.onComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // An interrupted request delivers an empty result
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finishStep();
                } else {
                    // Unchecking means the next continue tap skips the request and finishes with
                    // "off" tracked.
                    locationToggle.setChecked(false);
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                // Any other code goes to the base handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
