/*
 * Runs the same onboarding, login, signup and card steps as AppetizeActivity, but inside a
 * fragment, using its child fragment manager and the root_frame container. It starts with
 * onboarding and implements the callbacks the child fragments look for. AppetizeLoginFragment
 * finds it through getParentFragment when the core preferences turn the activity flow off. Unlike
 * the activity, each later step is added to the back stack. Every callback pops the top entry
 * before pushing the next, which keeps a single step above onboarding.
 */
package com.bridania.master.appetize;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.appetize.base.BaseAppetizeFragment;
import com.bridania.master.appetize.login.AppetizeLoginFragment;
import com.bridania.master.appetize.login.LoginFragmentCallback;
import com.bridania.master.appetize.signup.AppetizeCardDetailFragment;
import com.bridania.master.appetize.signup.AppetizeSignupFragment;
import com.bridania.master.appetize.signup.PaymentCallback;
import com.bridania.master.appetize.signup.SignupListener;

public class AppetizeOnboardingRootFragment extends BaseAppetizeFragment implements OnboardingCallback, LoginFragmentCallback, PaymentCallback, SignupListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.appetize_onboarding_root_layout, container, false);

        // This child transaction, committed during onCreateView, fills root_frame with onboarding.
        // It is not added to the back stack, so it stays as the base that every pop returns to.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(
                IdRes.root_frame,
                new AppetizeOnboardingFragment()
        );
        transaction.commit();
        return view;
    }

    @Override
    public final void onSupportRequested() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(StringRes.appetize_support_email)});
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the host activity's package manager and starts the intent from that activity.
        // Nothing happens when no app handles it.
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(i);
        }
    }

    /**
     * Pops the login step, which leaves onboarding showing. Unlike the activity, no logged-in or
     * card screen follows.
     */
    @Override
    public final void onLoginSucceeded() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public final void onLoginRequested() {
        getChildFragmentManager().popBackStack();

        // Bluetooth LE is checked when a step is requested rather than up front. A device without
        // it sees onboarding first and gets the not-supported screen on its first choice.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showNotSupportedFragment();

        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            transaction.replace(
                    IdRes.root_frame,
                    AppetizeLoginFragment.newInstance()
            );
            transaction.addToBackStack((String) null);
            transaction.commit();
        }
    }

    @Override
    public final void onSignupSelected() {
        getChildFragmentManager().popBackStack();

        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showNotSupportedFragment();
        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(
                    IdRes.root_frame,
                    AppetizeSignupFragment.newInstance()
            );
            transaction.addToBackStack((String) null);
            transaction.commit();
        }
    }

    /**
     * The not-supported screen is pushed like any step, so Back returns from it to onboarding.
     */
    private void showNotSupportedFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(
                IdRes.root_frame,
                AppetizeNotSupportedFragment.newInstance()
        );
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Signup success pops the signup step and pushes card details, keeping one entry on the stack;
     * no Bluetooth check is made here.
     */
    @Override
    public final void onSignupSucceeded() {
        getChildFragmentManager().popBackStack();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(
                IdRes.root_frame,
                AppetizeCardDetailFragment.newInstance()
        );
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * The login screen's signup link takes the same path as onboarding's signup button, including
     * the Bluetooth check.
     */
    @Override
    public final void onSignupRequested() {
        onSignupSelected();
    }

    /**
     * Pops the card step, returning to onboarding.
     */
    @Override
    public final void onCardSaved() {
        getChildFragmentManager().popBackStack();
    }
}
