/*
 * Hosts SettingsFragment and answers auto-login requests. The static factories build intents whose
 * target class comes from a string resource. The auto-login ones add an AUTO_LOGIN flag and a
 * login type. onCreate adds a headless Twitter fragment once, then checks whether the requested
 * login state already holds. If it does, the activity finishes with RESULT_OK; if not, the type
 * goes to SettingsFragment, whose onResume starts the login. The fragment reaches the splash
 * screen and emergency FAQ through the SettingsCallbacks methods here. Activity results go to the
 * Twitter fragment.
 */
package com.bridania.master.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.StringRes;
import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.bridania.master.social.news.twitter.TwitterFragment;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.ArgumentUtils;

/**
 * Settings screen hosting SettingsFragment; also handles auto-login requests.
 */

public class SettingsActivity extends BaseActivity implements SettingsCallbacks {

    /**
     * The launched class is whatever activity the launch_settings_activity resource names,
     * resolved by ActivityResolver.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, getSettingsActivityClass(context));
    }

    /**
     * Type 1 asks for a Facebook login; onCreate finishes at once with RESULT_OK if Facebook is
     * already logged in.
     */
    public static Intent createAutoLoginIntent(Context context) {
        Intent intent = new Intent(context, getSettingsActivityClass(context));
        intent.putExtra("AUTO_LOGIN", true);
        intent.putExtra("AUTO_LOGIN_TYPE", 1);
        return intent;
    }

    /**
     * Type 2 asks for a Twitter login; it counts as done when the Twitter session is ready.
     */
    public static Intent createAlternateAutoLoginIntent(Context context) {
        Intent intent = new Intent(context, getSettingsActivityClass(context));
        intent.putExtra("AUTO_LOGIN", true);
        intent.putExtra("AUTO_LOGIN_TYPE", 2);
        return intent;
    }

    private static Class<?> getSettingsActivityClass(Context context) {
        return ActivityResolver.resolveActivityClass(context, context.getString(StringRes.launch_settings_activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);

        // Initialize the Twitter fragment.
        if (getSupportFragmentManager().findFragmentByTag("twitter_fragment") == null) {
            TwitterFragment twitterFragment = new TwitterFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added with no container, so it has no view.
            // SettingsFragment.onClickTwitter and onActivityResult both find it by this tag. The
            // null check keeps a recreated activity from adding a second copy.
            transaction.add(twitterFragment, "twitter_fragment");
            transaction.commit();
        }

        Bundle arguments = getIntent().getExtras();
        // Missing extras count as no auto-login, and the fragment then gets an empty bundle.
        boolean autoLogin = (boolean) ArgumentUtils.getArgumentOrDefault("AUTO_LOGIN", false, arguments);
        Bundle settingsFragmentBundle = new Bundle();
        if (autoLogin) {
            // Types other than 1, 2 and 3 put nothing in the bundle, so the screen behaves as a
            // normal open.
            int loginType = (int) ArgumentUtils.getArgument("AUTO_LOGIN_TYPE", arguments);
            if (loginType == 1) {
                if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
                    // finish() does not return, so the fragment transaction below still runs
                    // before the activity closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // The fragment reads this type in onResume and starts the matching login.
                    settingsFragmentBundle.putInt("AUTO_LOGIN_TYPE", loginType);
                }
            } else if (loginType == 2) {
                if (PreferencesRegistry.getSocialPrefs().isTwitterReady()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    settingsFragmentBundle.putInt("AUTO_LOGIN_TYPE", loginType);
                }
            } else if (loginType == 3) {
                // Type 3 is the reverse check: it counts as done when Facebook is logged out, and
                // it passes the type on while Facebook is still logged in.
                if (!PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    settingsFragmentBundle.putInt("AUTO_LOGIN_TYPE", loginType);
                }
            }
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // This runs on every onCreate, including after recreation, so any existing
        // SettingsFragment is replaced by a new one built from the current intent's extras.
        fragmentTransaction.replace(IdRes.content_frame,
                Fragment.instantiate(this, SettingsFragment.class.getName(), settingsFragmentBundle),
                SettingsFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public final void openSplashScreen() {
        Intent splashAct = new Intent(this, SplashPromoterActivity.class);
        // NEW_TASK with CLEAR_TOP starts the splash screen as a fresh entry point. Finishing
        // removes settings from the back stack.
        splashAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(splashAct);
        finish();
    }

    @Override
    public final void openEmergencyContactFaq() {
        Intent intent = new Intent(this, FaqDetailsActivity.class);
        // The FAQ screen gets the emergency contact FAQ id from user prefs, a screen value of 1,
        // and the localized title.
        intent.putExtra("id", PreferencesRegistry.getUserPrefs().getEmergencyContactFaqId());
        intent.putExtra("screen", 1);
        String title = getString(StringRes.settings_emergency_contact);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the headless Twitter fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("twitter_fragment");
        // The fragment can be missing if this callback arrives before onCreate has committed it.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
