/*
 * First screen for a user who is not logged in, offering login and signup buttons. Their clicks go
 * through OnboardingClickListener to the attached OnboardingCallback. The callback is taken from
 * the host activity in onAttach, so the fragment needs a host activity implementing that
 * interface. onViewCreated wires the two buttons. bindViews looks up the button container, success
 * text and skip button, and runs again on every onResume.
 */
package com.bridania.master.appetize;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.view.FestButton;
import com.valtetro.android.config.AppSettings;

public class AppetizeOnboardingFragment extends Fragment {

    FestButton loginButton;
    FestButton signupButton;
    Button skipButton;

    LinearLayout buttonContainer;
    TextView successText;
    /**
     * Read directly by OnboardingClickListener at click time, so it must be set before any click;
     * onAttach sets it.
     */
    OnboardingCallback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host without OnboardingCallback fails here at attach time with a message naming the
        // activity, rather than later at the first click.
        try {
            callback = (OnboardingCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callback");
        }
    }

    public static AppetizeOnboardingFragment newInstance() {
        return new AppetizeOnboardingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.appetize_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginButton = (FestButton) view.findViewById(IdRes.appetize_onboarding_login);
        signupButton = (FestButton) view.findViewById(IdRes.appetize_onboarding_signup);

        AppPreferences prefs = PreferencesRegistry.getUserPrefs();

        AppSettings settings = new AppSettings();
        settings.apiToken = prefs.getStringRes(StringRes.APPETIZE_API_KEY);
        settings.useStagingServer = prefs.getBooleanRes(FeatureToggleIds.APPETIZE_IS_USING_STAGE_API);

        // One listener serves both buttons and dispatches on the clicked view's id.
        OnboardingClickListener clickListener = new OnboardingClickListener(this);
        loginButton.setOnClickListener(clickListener);
        signupButton.setOnClickListener(clickListener);

        bindViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView() is non-null here because onResume follows onCreateView, which always returns a
        // view. Rerunning bindViews refreshes the field references each time the screen comes
        // back.
        bindViews(getView());
    }

    private void bindViews(View view) {
        buttonContainer = (LinearLayout) view.findViewById(IdRes.appetize_onboarding_button_container);
        successText = (TextView) view.findViewById(IdRes.appetize_onboarding_success_text);
        skipButton = (Button) view.findViewById(IdRes.appetize_onboarding_skip);
    }
}
