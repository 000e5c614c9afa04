package com.fc.cincinnati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.discover.DiscoverMultiActivityV3;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.view.FestToggle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** First start: the five onboarding steps, each left by its own button, then discover. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** Each test starts as a new process does: no preferences cached from another test. */
    @Before
    @After
    public void freshPreferences() {
        PreferencesRegistry.refresh();
    }

    @Test
    public void fiveStepsThenDiscover() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // The rate-the-app prompt waits for its days, uses and events: none on a first start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        LinearLayout header = (LinearLayout) onboarding.findViewById(R.id.onboarding_position_header);
        int[] buttons = {R.id.location_continue_btn, R.id.onboarding_onsite_notification_next_btn,
                R.id.onboarding_garmevel_next_btn, R.id.push_tag_save_btn, R.id.social_save_btn};
        for (int page = 0; page < buttons.length; page++) {
            assertEquals(page, onboarding.viewPager.getCurrentItem());
            TextView mark = (TextView) header.getChildAt(page);
            assertEquals(onboarding.getResources().getColor(R.color.main_fest_color), mark.getCurrentTextColor());
            onboarding.findViewById(buttons[page]).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (page == 1) {
                // On-site notifications need Bluetooth: the step asks to turn it on and moves on.
                assertEquals(page, onboarding.viewPager.getCurrentItem());
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
            }
        }
        Intent next = Shadows.shadowOf(onboarding).getNextStartedActivity();
        assertEquals(DiscoverMultiActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferencesRegistry.getCorePrefs().isOnboardingComplete());
        assertTrue(onboarding.isFinishing());
        Robolectric.buildActivity(DiscoverMultiActivityV3.class, next).setup();
        // Discover reports its screen under the shipped tracking id.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.startsWith("UA-20260814-1 ") && hit.msg.contains("&cd=Discover")));
    }

    @Test
    public void deniedLocationTurnsTheStepOffTheNextTapMovesOnAndBackReturns() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(R.id.location_continue_btn).performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(onboarding).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, onboarding.viewPager.getCurrentItem());
        assertFalse(((FestToggle) onboarding.findViewById(R.id.location_toggle)).checked);

        onboarding.findViewById(R.id.location_continue_btn).performClick();
        assertEquals(1, onboarding.viewPager.getCurrentItem());
        onboarding.onBackPressed();
        assertEquals(0, onboarding.viewPager.getCurrentItem());
        assertFalse(onboarding.isFinishing());
    }
}
