package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void supportLinksOpenTheDialerMailAndPages() throws Exception {
        Screens.startSession();
        SupportActivity support = Screens.open(SupportActivity.class, new Intent());
        support.findViewById(R.id.btn_call_now).performClick();
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(support).getNextStartedActivity().getAction());
        support.findViewById(R.id.btn_email_us).performClick();
        assertEquals("mailto:" + support.getString(R.string.support_email),
                Shadows.shadowOf(support).getNextStartedActivity().getDataString());
        support.findViewById(R.id.btn_fb).performClick();
        assertEquals(support.getString(R.string.fb_url), Shadows.shadowOf(support).getNextStartedActivity().getDataString());
    }
}
