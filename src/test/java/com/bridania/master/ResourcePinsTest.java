package com.bridania.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The literal ids in the id classes reach the values that res/values pins to them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinsTest {

    @Test
    public void pinnedIdsReadTheirValues() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("AP_STAGE_ID", res.getResourceEntryName(IntegerResources.AP_STAGE_ID));
        assertEquals(1500, res.getInteger(IntegerResources.AP_SPLASH_DISPLAY_LENGTH));
        assertEquals(2, res.getInteger(IntegerResources.abc_max_action_buttons));
        assertTrue(res.getBoolean(FeatureToggleIds.GP_ONBOARDING_ENABLED));
        assertEquals("GP_IS_IN_TEST", res.getResourceEntryName(FeatureToggleIds.GP_IS_IN_TEST));
        assertArrayEquals(new String[] {"Most Liked", "Most Scheduled", "My Likes"},
                res.getStringArray(ArrayResources.whats_hot_entries));
        assertEquals("gender_array", res.getResourceEntryName(ArrayResources.gender_array));
    }
}
