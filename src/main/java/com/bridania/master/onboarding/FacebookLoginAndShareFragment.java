/*
 * Onboarding page showing the Facebook login state and two sharing switches, one for schedule and
 * one for location. Each switch's holder is shown only when that kind of sharing is available.
 * Both switches are enabled only while Facebook is logged in. Tapping a sharing switch flips the
 * stored setting, and refreshToggles then redraws all three toggles from storage, so the toggles
 * mirror stored state rather than keeping their own.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.view.FestToggle;

public class FacebookLoginAndShareFragment extends BaseFragment {

    private FestToggle facebookToggle;
    private FestToggle scheduleToggle;
    private FestToggle locationToggle;
    private View scheduleHolder;
    private View locationHolder;
    private OnboardingTag callbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = getHostActivity(OnboardingTag.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_facebook_login_and_share_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        facebookToggle = (FestToggle) view.findViewById(IdRes.share_facebook_status_btn);
        scheduleToggle = (FestToggle) view.findViewById(IdRes.share_schedule_status_btn);
        locationToggle = (FestToggle) view.findViewById(IdRes.share_location_status_btn);
        scheduleHolder = view.findViewById(IdRes.share_schedule_status_holder);
        locationHolder = view.findViewById(IdRes.share_location_status_holder);

        // Visibility is set once per view creation, so availability changes show only when the
        // view is rebuilt.
        scheduleHolder.setVisibility(SharingPrefs.getInstance().isScheduleSharingAvailable() ? View.VISIBLE : View.GONE);
        locationHolder.setVisibility(LocationSharing.isLocationSharingAvailable() ? View.VISIBLE : View.GONE);

        setClickListeners(new int[] {
            IdRes.share_facebook_status_btn,
            IdRes.share_schedule_status_btn,
            IdRes.share_location_status_btn,
            IdRes.share_save_btn
        });

        // Run here and again in onResume, so state changed while the page was hidden shows on
        // return.
        refreshToggles();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshToggles();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The Facebook toggle is registered for clicks, but its tap returns here and never reaches
        // super.onClick.
        if (id == IdRes.share_facebook_status_btn) {
            return;
        }
        if (id == IdRes.share_schedule_status_btn) {
            // Read then write: a stored false becomes true, and the redraw then shows the toggle
            // checked.
            SharingPrefs.getInstance().setScheduleSharingEnabled(!SharingPrefs.getInstance().isScheduleSharingEnabled());
            refreshToggles();
        } else if (id == IdRes.share_location_status_btn) {
            LocationSharing.setLocationSharingEnabled(!LocationSharing.isLocationSharingEnabled());
            refreshToggles();
        } else if (id == IdRes.share_save_btn) {
            SharingPrefs.getInstance().isScheduleSharingEnabled();
            LocationSharing.isLocationSharingEnabled();
        } else {
            // Any other id falls back to the BaseFragment handling.
            super.onClick(v);
        }
    }

    private void refreshToggles() {
        // Login state comes from the static SocialPreferences.isFacebookLoggedIn, not from the
        // object returned here.
        PreferencesRegistry.getSocialPrefs();
        boolean isLoggedIn = SocialPreferences.isFacebookLoggedIn();
        facebookToggle.setChecked(isLoggedIn);
        // While logged out both switches are disabled but still show their stored checked state.
        scheduleToggle.setEnabled(isLoggedIn);
        locationToggle.setEnabled(isLoggedIn);
        scheduleToggle.setChecked(SharingPrefs.getInstance().isScheduleSharingEnabled());
        locationToggle.setChecked(LocationSharing.isLocationSharingEnabled());
    }

}
