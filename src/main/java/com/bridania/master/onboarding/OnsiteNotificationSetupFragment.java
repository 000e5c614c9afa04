/*
 * Onboarding step where the user chooses on-site proximity notifications. The toggle starts
 * checked. Pressing next with it on first needs fine location permission, requested with code 123
 * and resumed in onRequestPermissionsResult. It then needs Bluetooth, offered through an
 * AlertDialog whose buttons are BluetoothEnableListener and BluetoothCancelListener. applySetting
 * stores the choice, starts ProximityManager when on, logs analytics through trackToggle and calls
 * the host's StepCallback.advance; listener and trackToggle are package-visible so the Bluetooth
 * helpers can finish the step.
 */
package com.bridania.master.onboarding;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.FestToggle;

public class OnsiteNotificationSetupFragment extends BaseFragment
{
    private FestToggle  notificationToggle;
    /**
     * Host activity's step callback, set in onAttach; applySetting and BluetoothEnabledUpdater
     * call advance on it to leave this page.
     */
    StepCallback listener;

    public static OnsiteNotificationSetupFragment newInstance() {
        return new OnsiteNotificationSetupFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must act as a StepCallback, because advance is later called on this
        // field.
        listener = getHostActivity(StepCallback.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutRes.onboarding_onsite_notification_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        notificationToggle = (FestToggle) view.findViewById(IdRes.onboarding_onsite_notification_toggle);
        // Notifications are offered as on by default, so pressing next straight away takes the
        // permission and Bluetooth path.
        notificationToggle.setChecked(true);

        // Only these two ids are handled below; any other click falls through to
        // BaseFragment.onClick.
        setClickListeners(new int[]{
                IdRes.onboarding_onsite_notification_next_btn,
                IdRes.onboarding_onsite_notification_toggle
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onClick(final View v) 
    {
        final int id = v.getId();

        if (id == IdRes.onboarding_onsite_notification_next_btn)
        {
            // Turning notifications off needs no permission, so it is applied at once; with the
            // toggle on, fine location must already be granted. Example: toggle on without
            // permission goes to the request, while toggle off goes straight to applySetting.
            if (!notificationToggle.checked || hasLocationPermission())
            {
                applySetting();
            } else if (!hasLocationPermission()) {
                // Request code 123 must match the case in onRequestPermissionsResult, which
                // resumes applySetting after a grant.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},123);
            }
        }
        else if (id == IdRes.onboarding_onsite_notification_toggle)
        {
            toggleNotifications();
        }
        else
        {
            super.onClick(v);
        }
    }

    /**
     * True only when ACCESS_FINE_LOCATION is granted; needs an attached fragment because
     * getActivity() supplies the context.
     */
    private boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void applySetting()
    {
        /*
         * Bluetooth alert.
         */
        if (notificationToggle.checked && !DateFormatter.isBluetoothEnabled())
        {
            //Ask the user to turn on bluetooth.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(StringRes.onsite_bluetooth_message))
                    .setTitle(getString(StringRes.onsite_bluetooth_enable));

            // Cancel turns the toggle off and leaves the user here to press next again. Enable
            // turns Bluetooth on and finishes the step from BluetoothEnabledUpdater, so the else
            // branch below does not run on that path.
            builder.setNegativeButton(getString(StringRes.onsite_bluetooth_enable_cancel), new BluetoothCancelListener(this));
            builder.setPositiveButton(getString(StringRes.onsite_bluetooth_enable_positive), new BluetoothEnableListener(this));
            builder.create().show();
        }
        else
        {
            // Reached when Bluetooth is already on or notifications are off, so the choice is
            // saved and the step completes here.
            if(notificationToggle.checked)
            {
                PreferencesRegistry.getUserPrefs().setOnSiteEnabled(true);
                // ProximityManager receives the application context, which outlives this activity.
                ProximityManager.init(getActivity().getApplicationContext());
            }
            else
            {
                PreferencesRegistry.getUserPrefs().setOnSiteEnabled(false);
            }
            // Analytics and advance run for both on and off, after the preference has been
            // written.
            trackToggle();
            listener.advance();
        }
    }

    /**
     * Sends exactly one on or off event under the onboarding proximity category, picked by the
     * toggle's current state; also called from BluetoothEnabledUpdater.
     */
    final void trackToggle(){
        if (notificationToggle.checked){
            AnalyticsTracker.trackEventWithLabel(
                    getActivity(),
                    getString(StringRes.analytics_category_onboarding_proximity),
                    getString(StringRes.analytics_action_on),
                    getString(StringRes.analytics_label_on)
            );
        } else {
            AnalyticsTracker.trackEventWithLabel(
                    getActivity(),
                    getString(StringRes.analytics_category_onboarding_proximity),
                    getString(StringRes.analytics_action_off),
                    getString(StringRes.analytics_label_off)
            );
        }
    }

    /**
     * Inverts the toggle; used by the toggle click and by the Bluetooth dialog's cancel button.
     */
    final void toggleNotifications(){
        notificationToggle.setChecked(!notificationToggle.checked);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,final String[] permissions,final int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // 0 is PackageManager.PERMISSION_GRANTED; an empty array, as for a cancelled
                // request, counts as denied.
                if(grantResults.length > 0 && (grantResults[0]) == 0){
                    applySetting();
                } else {
                    // On denial the toggle stays on and the step does not advance; the user can
                    // switch notifications off or press next to ask again.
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
