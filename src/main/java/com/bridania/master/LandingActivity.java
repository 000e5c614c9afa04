package com.bridania.master;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

public class LandingActivity extends BaseActivity {

    public static long lastPauseMillis = 0;

    protected CountDownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.landing);
        setTitle(StringRes.landing_title);
    }

    /**
     * Cancels the countdown timer on app pause
     */
    @Override
    protected void onPause() {
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_HOME_COUNTDOWN_ENABLED)) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Open deep links
        DateFormatter.openDeepLink(getIntent(), this);
        DateFormatter.openNotification(getIntent(), this);

        AnalyticsTracker.trackScreen(this, getString(StringRes.analytics_screen_landing));
    }
}
