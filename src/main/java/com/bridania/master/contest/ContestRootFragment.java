/*
 * Coordinates the contest screens inside its own child fragment container. On view creation it
 * reads the stored is_registered flag and shows either the sign-up form or the completed screen.
 * The children report back through SignUpCallback and ContinueCallback, which this fragment
 * implements. Success marks the user registered and switches to the completed screen, while skip
 * and continue both end the flow through the host activity's ContestCallback.
 */
package com.bridania.master.contest;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.util.ActivityResolver;
import com.bridania.master.util.AppContextHolder;

public class ContestRootFragment extends BaseFragment implements ContinueCallback, SignUpCallback {

    private ContestCallback callback;

    public static ContestRootFragment newInstance() {
        return new ContestRootFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resolved from the host activity on attach, before any child can report back.
        callback = getHostActivity(ContestCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(LayoutRes.contest_root_layout, container, false);

        // Defaults to false, so a first launch shows the sign-up form.
        final boolean _registered = RegistrationPrefsProvider.getInstance().prefs.getBoolean("is_registered", false);

        if (!_registered) {
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            final Activity activity = getActivity();
            final Context context = AppContextHolder.context;
            // The sign-up fragment class is named by a string resource, resolved at runtime, then
            // instantiated by its class name.
            final String _clazz = context.getString(StringRes.launch_contest_signup_fragment);
            final Class<?> signupClazz = ActivityResolver.resolveClass(context, _clazz);
            ft.replace(IdRes.root_frame, Fragment.instantiate(activity, signupClazz.getName()));
            ft.commit();
        } else {
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(IdRes.root_frame, new ContestCompletedFragment());
            ft.commit();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(getActivity(), getResources().getString(StringRes.analytics_screen_native_registration));
    }

    @Override
    public final void onSignUpSuccess() {
        final Activity activity = getActivity();
        Resources res = getResources();

        AnalyticsTracker.trackEventWithLabel(activity,
                res.getString(StringRes.analytics_category_native_registration),
                res.getString(StringRes.analytics_action_native_registration),
                res.getString(StringRes.analytics_label_native_registration)
        );
        // Persisting the flag makes the next onCreateView go straight to the completed screen.
        RegistrationPrefsProvider.getInstance().prefs.edit().putBoolean("is_registered", true).commit();
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(IdRes.root_frame, ContestCompletedFragment.newInstance());
        // Records the swap on the child back stack so it can be popped back to the sign-up form.
        ft.addToBackStack((String) null);
        ft.commit();
    }

    @Override
    public final void onSignUpSkipped() {
        // Skipping and continuing end the flow the same way.
        this.callback.onFinish();
    }

    @Override
    public final void onContinue() {
        this.callback.onFinish();
    }

}
