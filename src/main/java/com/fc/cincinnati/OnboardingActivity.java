/*
 * Runs the onboarding flow as a pager of five setup steps with swiping turned off, so steps move
 * forward only through the callback methods. Both onChanged and onContinue move to the next page.
 * setPageIndicator restyles the numbered header circles. completeOnboarding opens the discover
 * screen, records completion in the core preferences and closes the activity.
 */
package com.fc.cincinnati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.discover.DiscoverMultiActivityV3;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.onboarding.ContinueListener;
import com.bridania.master.onboarding.GarmevelSetupFragment;
import com.bridania.master.onboarding.LocationSetupFragment;
import com.bridania.master.onboarding.OnsiteNotificationSetupFragment;
import com.bridania.master.onboarding.ShareStateListener;
import com.bridania.master.onboarding.SocialSetupFragment;
import com.bridania.master.onboarding.StepCallback;
import com.bridania.master.push.PushTagSelectionFragment;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends BaseOnboardingActivity implements ShareStateListener, StepCallback, ContinueListener {

    /**
     * Row of TextViews whose child index matches the page index.
     */
    private LinearLayout positionHeader;

    @Override
    public final void onChanged() {
        nextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        positionHeader = (LinearLayout) findViewById(R.id.onboarding_position_header);

        // Draws the indicator for the starting page once the header has been found, so
        // findViewById must run first.
        setPageIndicator(previousPage, viewPager.getCurrentItem());
        adapter.notifyDataSetChanged();
        // With swiping off, the user cannot skip a setup step by dragging.
        setSwipeEnabled(false);
    }

    @Override
    public final List<Fragment> createFragments() {
        // The order of this list is the page order, and it must match the number of children in
        // positionHeader.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(LocationSetupFragment.newInstance());
        fragmentList.add(OnsiteNotificationSetupFragment.newInstance());
        fragmentList.add(GarmevelSetupFragment.newInstance());
        fragmentList.add(PushTagSelectionFragment.newInstance());
        fragmentList.add(SocialSetupFragment.newInstance());

        return fragmentList;
    }

    @Override
    public final void setPageIndicator(int previousPage, int currentPage) {
        try {
            // An index beyond the header's children gives null, and the resulting exception is
            // caught and logged without changing the indicator.
            TextView currentHeader = (TextView) positionHeader.getChildAt(currentPage);
            TextView previousHeader = (TextView) positionHeader.getChildAt(previousPage);

            currentHeader.setTextColor(getResources().getColor(R.color.white));
            currentHeader.setBackgroundResource(R.drawable.white_circle_outline);

            previousHeader.setTextColor(getResources().getColor(R.color.main_fest_color));
            previousHeader.setBackgroundResource(R.drawable.white_circle_filled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void completeOnboarding() {
        Intent intent = DiscoverMultiActivityV3.createIntent(this);
        startActivity(intent);

        // The completion flag is set after the next screen starts and before finish.
        PreferencesRegistry.getCorePrefs().setOnboardingComplete(true);

        finish();
    }

    @Override
    public final void onContinue() {
        nextPage();
    }
}
