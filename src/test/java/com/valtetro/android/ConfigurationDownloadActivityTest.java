package com.valtetro.android;

import static com.valtetro.android.rest.OrderingServerRule.API_KEY;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationDownloadActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theVenuesModuleOpensOnceTheConfigurationIsDownloaded() throws Exception {
        Screens.forget(SessionManager.class);
        Screens.forget(com.valtetro.android.config.ConfigurationManager.class);
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.initialize(app, API_KEY);
        ActivityController<ConfigurationDownloadActivity> download = Robolectric.buildActivity(ConfigurationDownloadActivity.class,
                new Intent().putExtra("module_type", "venues_module")).setup();
        // With no stored venue and seat, the venue list comes next.
        Intent next = Screens.next(download.get());
        assertEquals(VenuesActivity.class.getName(), next.getComponent().getClassName());
        // The venue list covers it, as on a device: it stops and no longer listens for downloads.
        download.pause().stop();
        assertEquals("festival_app", SessionManager.getInstance(app).settings.sourceJSONParameter);
    }
}
