package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.database.appconfig.AppConfigurationTable;
import com.bridania.master.promoter.AppListActivity;
import com.bridania.master.settings.ApplicationTestSettingsActivity;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.festapi.FestApiServer;

/** The promoter city picker from the drawer's city name, and the tester settings. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerScreenTest {

    @Test
    public void drawerCityNameOpensThePickerWhoseBackKeepsTheFestival() throws Exception {
        AppData.launchAndLoad();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        TextView city = (TextView) landing.findViewById(IdRes.main_menu_city_name_txt);
        assertEquals("Cincinnati, OH", city.getText().toString());
        city.performClick();
        Intent picker = AppData.next(landing);
        assertEquals(AppListActivity.class.getName(), picker.getComponent().getClassName());

        // The festival's configuration under the header; choosing it starts the app on it.
        AppListActivity cities = Robolectric.buildActivity(AppListActivity.class, picker).setup().get();
        ListView list = cities.getListView();
        assertEquals(2, list.getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(SplashAppActivity.class.getName(), AppData.next(cities).getComponent().getClassName());

        // Back leaves the festival in place: the lineup opens on it.
        cities.onBackPressed();
        assertEquals(1, PreferencesRegistry.getCorePrefs().getAppId());
        new ProgressBar(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LineupTabActivity.class,
                LineupTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
    }

    /** Cities split by their end dates: the previous ones follow their header, whatever their sort orders. */
    @Test
    public void previousCitiesFollowTheirHeader() throws Exception {
        AppData.launchAndLoad();
        AppConfiguration current = new AppConfiguration(7);
        current.details = "December 1-3, 2099";
        current.sortOrder = 2;
        AppConfiguration previous = new AppConfiguration(8);
        previous.details = "June 5-7, 2015";
        previous.sortOrder = 3;
        AppConfigurationTable.save(current);
        AppConfigurationTable.save(previous);
        ListView list = Robolectric.buildActivity(AppListActivity.class).setup().get().getListView();
        // The list's header, the current city, the previous cities' header, the previous city.
        assertEquals(4, list.getCount());
        assertEquals(8, ((AppConfiguration) list.getItemAtPosition(3)).appId);
    }

    /** The drawer's Tester Settings: a tester's tool. */
    @Test
    public void testerSettingsReloadTheFestivalDataFromTheTestServices() throws Exception {
        AppData.launchAndLoad();
        FestApiServer server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
        ApplicationTestSettingsActivity settings = AppData.fromDrawer("Tester Settings", ApplicationTestSettingsActivity.class);
        EditText appId = (EditText) settings.findViewById(IdRes.test_settings_app_id_text);
        assertEquals("1", appId.getText().toString());
        ((EditText) settings.findViewById(IdRes.test_settings_test_url_text)).setText("http://content.festapp.local");
        ((CheckBox) settings.findViewById(IdRes.test_settings_use_test_checkbox)).setChecked(true);
        settings.findViewById(IdRes.test_settings_update_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            AppData.settle();
        }
        server.stop();
        assertFalse(progress.isShowing());
        assertEquals("http://content.festapp.local", PreferencesRegistry.getCorePrefs().getServerUrl());
        // The served package's news item, which the shipped one lacks.
        Cursor news = DatabaseProvider.getAppDatabase().rawQuery("SELECT NewsTitle FROM News WHERE NewsId=3");
        assertTrue(news.moveToFirst());
        assertEquals("Late set added", news.getString(0));
        news.close();
    }
}
