/*
 * Screen for a logged-in user that advertises a Bluetooth LE beacon through BeaconAdvertiser while
 * visible and offers a logout link. Advertising starts in onResume, only when supported and not
 * already running, and stops in onPause, which ties it to the fragment being in the foreground.
 * The logout link goes through LogoutClickListener, which reports to the LoggedInCallback taken
 * from the host activity.
 */
package com.bridania.master.appetize.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.appetize.base.BaseAppetizeFragment;
import com.valtetro.android.AdvertiseListener;
import com.valtetro.android.BeaconAdvertiser;

public class AppetizeLoggedInFragment extends BaseAppetizeFragment {

    static final String TAG = AppetizeLoggedInFragment.class.getSimpleName();

    private TextView logoutButton;
    LoggedInCallback callback;
    private AdvertiseListener sessionListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        callback = getActivityAs(LoggedInCallback.class);
    }

    public static AppetizeLoggedInFragment newInstance() {
        return new AppetizeLoggedInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.appetize_logged_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logoutButton = (TextView) view.findViewById(IdRes.appetize_logged_in_logout);
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        sessionListener = new LoggedInSessionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check skips advertising if onViewCreated has not yet set the listener.
        // isAdvertising prevents starting a second session on top of a running one.
        if(BeaconAdvertiser.getInstance(getActivity()).isBluetoothLeSupported() && sessionListener != null) {

            if(!BeaconAdvertiser.getInstance(getActivity()).isAdvertising()) {
                BeaconAdvertiser.getInstance(getActivity()).startAdvertising(sessionListener);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        BeaconAdvertiser.getInstance(getActivity()).stopAdvertising();
    }
}
