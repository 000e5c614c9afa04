/*
 * Splash screen content whose three buttons forward to the host's SplashListener: basic
 * activation, web registration and skip. Showing the view marks the intro as seen in the core
 * preferences before any button is pressed.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;

public class WristbandSplashFragment extends BaseFragment implements View.OnClickListener {
    private SplashListener listener;

    public static WristbandSplashFragment newInstance() {
        return new WristbandSplashFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.listener = getHostActivity(SplashListener.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wristband_splash_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so merely displaying the splash counts as having seen the
        // intro.
        PreferencesRegistry.getCorePrefs().markIntroSeen();

        setClickListeners(R.id.wristband_skip_btn, R.id.wristband_basic_btn, R.id.wristband_web_btn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click whose view id is -999 is ignored, and other unmatched ids go to the base class.
        if (id != -999) {
            if (id == R.id.wristband_basic_btn) {
                listener.openWristbandActivation();
            } else if (id == R.id.wristband_web_btn) {
                listener.openWebRegistration();
            } else if (id == R.id.wristband_skip_btn) {
                listener.onClickSkip();
            } else {
                super.onClick(v);
            }
        }
    }
}
