/*
 * Entry screen that offers the wristband choices. It adds WristbandSplashFragment on create and
 * implements SplashListener for that fragment's buttons. Activation opens WristbandActivity, web
 * registration opens WebActivity above the launch target, and skip goes straight to the launch
 * target. configureLaunchIntent picks that target from the stored launch mode, and
 * WristbandActivity also uses it when the flow completes.
 */
package com.bridania.master.wristband;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.LandingActivity;
import com.bridania.master.R;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.web.WebActivity;

public class WristbandSplashActivity extends BaseActivity implements SplashListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersLocked(false);
        setTitle(getString(R.string.wristband_registration_title));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_frame, WristbandSplashFragment.newInstance());
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The starting intent is passed to DateFormatter on every resume, not only on first
        // creation.
        DateFormatter.openDeepLink(getIntent(), this);
        DateFormatter.openNotification(getIntent(), this);
    }

    @Override
    public final void openWristbandActivation() {
        startActivity(WristbandActivity.createIntent(this));
    }

    @Override
    public final void openWebRegistration() {
        // Starting the launch target before the web page puts the web page on top. Because this
        // activity then finishes, leaving the web page shows the launch target.
        Intent intent = new Intent();
        configureLaunchIntent(this, intent);
        startActivity(intent);

        Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("webview_url", PreferencesRegistry.getUserPrefs().getStringRes(R.string.AP_URL_WRISTBAND_REGISTRATION));
        startActivity(webIntent);

        finish();
    }

    @Override
    public void onClickSkip() {
        Intent intent = new Intent();
        configureLaunchIntent(this, intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public static void configureLaunchIntent(Context c, Intent i) {
        switch (PreferencesRegistry.getCorePrefs().getLaunchMode()) {
            case HOME:
                i.setClass(c, LandingActivity.class);
                break;
            case DISCOVER:
                i.setClass(c, DiscoverMultiActivity.class);
                break;
            case LINEUP:
                i.setClass(c, LineupTabActivity.class);
                i.putExtra("show_slide_menu", true);
                break;
            case WRISTBAND_WEBVIEW:
                // In WRISTBAND_WEBVIEW mode an unregistered user is sent back to this splash
                // activity, and a registered one to the landing screen.
                if (PreferencesRegistry.getCorePrefs().isWristbandRegistered()) {
                    i.setClass(c, LandingActivity.class);
                } else {
                    i.setClass(c, WristbandSplashActivity.class);
                }
                break;
            default:
                // Any other launch mode throws, so every launch mode needs a case here.
                throw new IllegalStateException("LAUNCH_MODE must have a valid MODE");
        }
    }
}
