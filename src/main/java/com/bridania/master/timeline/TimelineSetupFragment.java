/*
 * Onboarding screen for the timeline: a pager whose position is shown by an indicator, a Facebook
 * button and, in onboarding hosts only, a skip button. A tap on the Facebook button passes through
 * LoginClickListener, FacebookLoginCallback, startFacebookSignIn, FacebookSignInCallback and
 * FacebookAccountCallback, and ends by calling the host's refresh. Any sign-in failure comes back
 * through showLoginError. The host must implement Refreshable, which onAttach checks, and
 * onViewCreated finds or adds the headless FacebookFragment that the login step uses.
 */
package com.bridania.master.timeline;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.api.AccountLogin;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.util.PermissionUtils;
import com.bridania.master.view.FestTextView;
import com.facebook.AccessToken;

public class TimelineSetupFragment extends Fragment {
    /**
     * Log tag shared by the sign-in callbacks in this package.
     */
    static final String TAG = TimelineSetupFragment.class.getSimpleName();
    /**
     * The host activity, cast in onAttach. The skip and sign-in steps call its refresh when they
     * finish.
     */
    Refreshable listener;
    private RelativeLayout locationLayout;
    private RelativeLayout facebookLoginButton;
    private FestTextView locationText;
    private FestTextView facebookText;
    private ImageView locationIcon;
    private ImageView facebookIcon;
    private TextView skipButton;
    /**
     * Package-private so that PagerIndicatorListener can swap its image.
     */
    ImageView positionIndicator;
    /**
     * Headless login fragment; LoginClickListener sets its listener and then calls logIn on it.
     */
    FacebookFragment facebookFragment;
    /**
     * Read once, when the fragment is constructed, and used only to pick the button label;
     * LoginClickListener checks the preference again on each tap.
     */
    boolean facebookLoggedIn;

    public TimelineSetupFragment() {
        super();
        // The registry result is discarded; the login state comes from the static check on the
        // next line.
        PreferencesRegistry.getSocialPrefs();
        this.facebookLoggedIn = SocialPreferences.isFacebookLoggedIn();
    }

    // Shows a blocking spinner and signs in to the festival account with the current Facebook token.
    static void startFacebookSignIn(TimelineSetupFragment fragment) {
        ProgressDialog dialog = new ProgressDialog(fragment.getContext());
        // Not cancelable, so the spinner stays until FacebookSignInCallback or
        // FacebookAccountCallback dismisses it.
        dialog.setCancelable(false);
        // A transparent window background means only the spinner layout set below is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Called after show because the dialog installs its own layout when it is first shown,
        // which would replace this one if it were set earlier.
        dialog.setContentView(LayoutRes.progress_spinner);
        // Requires a current Facebook access token. Both callers reach this point only after a
        // logged-in check or a successful login.
        String token = AccessToken.getCurrentAccessToken().getToken();
        AccountLogin.signInWithFacebook(fragment.getActivity(), token, new FacebookSignInCallback(fragment, dialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutRes.timeline_welcome_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.facebookLoginButton = (RelativeLayout) view.findViewById(IdRes.facebook_login_btn);
        this.facebookText = (FestTextView) view.findViewById(IdRes.facebook_text);
        this.facebookIcon = (ImageView) view.findViewById(IdRes.facebook_icon);
        this.positionIndicator = (ImageView) view.findViewById(IdRes.position_indicator);
        this.skipButton = (TextView) view.findViewById(IdRes.skip_button);
        // App preferences are refreshed and the login helper is initialized before any button can
        // start a sign-in.
        PreferencesRegistry.getAppPrefs().update();
        AccountLogin.initialize(this.getActivity());
        ViewPager vp = (ViewPager) view.findViewById(IdRes.pager);
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(this);
        vp.setAdapter(adapter);
        FragmentManager manager = this.getFragmentManager();
        // Looking up the fragment by tag first means repeated view creation does not add a second
        // FacebookFragment.
        this.facebookFragment = (FacebookFragment) manager.findFragmentByTag(FacebookFragment.TAG);
        if (this.facebookFragment == null) {
            this.facebookFragment = new FacebookFragment();
            manager.beginTransaction().add(this.facebookFragment, FacebookFragment.TAG).commit();
        }
        // The label changes only if the user was logged in at construction; otherwise the layout's
        // default text stays.
        if (this.facebookLoggedIn) {
            this.facebookText.setText(StringRes.continue_with_facebook);
        }
        // Skip is offered only during onboarding. Elsewhere the button is hidden but keeps its
        // space.
        if (this.getActivity() instanceof BaseOnboardingActivity) {
            this.skipButton.setOnClickListener(new SkipClickListener(this));
        } else {
            this.skipButton.setVisibility(View.INVISIBLE);
        }
        vp.addOnPageChangeListener(new PagerIndicatorListener(this));
        this.facebookLoginButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Used by the sign-in callbacks on failure; the OK button's listener does nothing extra, and
     * the dialog just closes.
     */
    public final void showLoginError() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getActivity());
        builder.setMessage(StringRes.festapp_login_error);
        builder.setPositiveButton(StringRes.general_ok, new DismissClickListener(this));
        builder.create().show();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement Refreshable fails at attach time with a
        // ClassCastException naming the activity.
        try {
            this.listener = (Refreshable)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TimelineSetupListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked under a different name inside onboarding than elsewhere.
        if (getActivity() instanceof BaseOnboardingActivity) {
            AnalyticsTracker.trackScreen(getActivity(), getString(StringRes.livestory_onboarding));
        } else {
            AnalyticsTracker.trackScreen(getActivity(), getString(StringRes.livestory_feature_onboarding));
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case 123:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The location views are restyled only when locationLayout is non-null. The
                    // row becomes a text field with a check icon, gray text and an enabled
                    // message, and it is no longer clickable.
                    if (locationLayout != null) {
                        Resources resources = getResources();
                        Drawable backgroundDrawable = android.support.v4.content.res.ResourcesCompat.getDrawable(resources, DrawableRes.text_field, null);
                        locationLayout.setBackgroundDrawable(backgroundDrawable);
                        locationLayout.setClickable(false);

                        Drawable checkIcon = android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.checkmark_circle_ic, null);

                        locationIcon.setImageDrawable(checkIcon);
                        locationText.setTextColor(getActivity().getResources().getColor(ColorRes.medium_gray));
                        locationText.setText(getString(StringRes.timeline_location_services_enabled));
                    }
                } else {
                    // shouldShowRequestPermissionRationale returns false after a denial marked
                    // don't-ask-again, and in that case a dialog from PermissionUtils is shown.
                    // Otherwise a short toast reports the denial.
                    if(!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionUtils.createLocationPermissionDialog(getActivity()).show();
                    } else {
                        Toast.makeText(getActivity(), "Location Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
