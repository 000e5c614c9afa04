/*
 * Onboarding page for Bluetooth. On attach it takes the host as OnboardingMarker. Once its view
 * exists, it keeps the status toggle and registers the status, next and skip buttons with
 * setClickListeners.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.view.FestToggle;

public class BluetoothSetupFragment extends BaseFragment {

    private FestToggle statusToggle;
    private OnboardingMarker callbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Looked up again on each attach, so the reference follows the current host.
        callbacks = getHostActivity(OnboardingMarker.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_bluetooth_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Valid only after the view is created, so it can't be used before onViewCreated.
        statusToggle = (FestToggle) view.findViewById(IdRes.bluetooth_status_btn);
        setClickListeners(new int[] {
            IdRes.bluetooth_status_btn,
            IdRes.bluetooth_next_btn,
            IdRes.bluetooth_skip_btn
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Devices without Bluetooth have no default adapter
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Checked again on every resume, after the user may have changed Bluetooth in system
        // settings.
        if (adapter != null) {
            adapter.isEnabled();
        }
    }

}
