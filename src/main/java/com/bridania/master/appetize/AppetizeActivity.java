/*
 * Hosts the sign-in flow in one container, IdRes.appetize_act, and changes the visible step by
 * replacing the fragment there as callbacks report progress. onCreate reads the API key from user
 * preferences and initializes SessionManager with it. It then picks the first screen. A device
 * without Bluetooth LE gets the not-supported screen. Otherwise a logged-in user gets the
 * logged-in or card-detail screen, and anyone else gets onboarding. The activity implements every
 * callback interface its fragments cast it to, so onboarding, login, signup, card and logout
 * events all come back here, and each one picks the next fragment.
 */
package com.bridania.master.appetize;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.appetize.login.AppetizeLoggedInFragment;
import com.bridania.master.appetize.login.AppetizeLoginFragment;
import com.bridania.master.appetize.login.LoggedInCallback;
import com.bridania.master.appetize.login.LoginFragmentCallback;
import com.bridania.master.appetize.signup.AppetizeCardDetailFragment;
import com.bridania.master.appetize.signup.AppetizeSignupFragment;
import com.bridania.master.appetize.signup.PaymentCallback;
import com.bridania.master.appetize.signup.SignupListener;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.valtetro.android.SessionManager;
import com.valtetro.android.config.AppSettings;
import com.valtetro.android.data.User;

public class AppetizeActivity extends BaseActivity implements OnboardingCallback, LoggedInCallback, LoginFragmentCallback, PaymentCallback, SignupListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.appetize_activity);
        setTitle(getString(StringRes.appetize_title));

        AppPreferences prefs = PreferencesRegistry.getUserPrefs();
        String key = prefs.getStringRes(StringRes.APPETIZE_API_KEY);

        AppSettings settings = new AppSettings();
        settings.apiToken = key;
        settings.useStagingServer = prefs.getBooleanRes(FeatureToggleIds.APPETIZE_IS_USING_STAGE_API);

        // SessionManager is initialized before any fragment is shown; AppetizeLoginFragment
        // repeats this with the same preference key when its view is created.
        SessionManager.initialize(this, key);

        // Bluetooth LE is checked first: without it no login or onboarding screen is shown,
        // whatever the login state.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(
                    IdRes.appetize_act,
                    AppetizeNotSupportedFragment.newInstance()
            );
            transaction.commit();
        } else {
            // A logged-in user with a non-empty email goes straight to the logged-in screen, and
            // one without an email goes to card details. onLoginSucceeded applies the same rule.
            if (User.isLoggedIn(this)) {
                if (hasUserEmail()) {
                    showLoggedInFragment();
                } else {
                    showCardDetailFragment();
                }
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.replace(
                        IdRes.appetize_act,
                        AppetizeOnboardingFragment.newInstance());
                transaction.commit();
            }
        }
    }

    /**
     * Each show method replaces whatever occupies the container and adds nothing to the back
     * stack. Back therefore leaves the activity instead of stepping to the previous screen.
     */
    private void showLoggedInFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.appetize_act, AppetizeLoggedInFragment.newInstance());
        transaction.commit();
    }

    private void showLoginFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.appetize_act, AppetizeLoginFragment.newInstance());
        transaction.commit();
    }

    private void showSignupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.appetize_act, AppetizeSignupFragment.newInstance());
        transaction.commit();
    }

    private void showCardDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.appetize_act, AppetizeCardDetailFragment.newInstance());
        transaction.commit();
    }

    /**
     * True only when the email read from a new User for this context is neither null nor empty; an
     * empty string counts as missing.
     */
    private boolean hasUserEmail() {

        User user = new User(this);
        return user.email != null && !user.email.isEmpty();
    }

    /**
     * Opens an email composer addressed to the support address from resources. If no installed app
     * resolves the intent, nothing happens and no error is shown.
     */
    @Override
    public final void onSupportRequested() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(StringRes.appetize_support_email)});
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        }
    }

    /**
     * The login screen's signup link and onboarding's signup button both lead to the same signup
     * screen.
     */
    @Override
    public final void onSignupRequested() {
        showSignupFragment();
    }

    @Override
    public final void onLoginRequested() {
        showLoginFragment();
    }

    @Override
    public final void onSignupSelected() {
        showSignupFragment();
    }

    /**
     * Pops any back-stack entry before replacing the container. The same email rule as onCreate
     * then decides between the logged-in and card-detail screens.
     */
    @Override
    public final void onLoginSucceeded() {
        getSupportFragmentManager().popBackStack();

        if (hasUserEmail()) {
            showLoggedInFragment();
        } else {
            showCardDetailFragment();
        }
    }

    /**
     * A new signup always continues to card details, with no email check.
     */
    @Override
    public final void onSignupSucceeded() {
        getSupportFragmentManager().popBackStack();
        showCardDetailFragment();
    }

    /**
     * Saving a card ends the flow on the logged-in screen.
     */
    @Override
    public final void onCardSaved() {
        getSupportFragmentManager().popBackStack();
        showLoggedInFragment();
    }

    /**
     * LogoutClickListener has already logged the user out before this call; the host returns to
     * the login screen, not to onboarding.
     */
    @Override
    public final void onLogoutRequested() {
        showLoginFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
