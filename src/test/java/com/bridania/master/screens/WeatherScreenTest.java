package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.weather.WeatherActivity;
import com.bridania.master.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather screen shows the first forecast day on top and the others below; its banner opens the provider. */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreenTest {

    @Test
    public void forecastShowsAndBannerOpensProvider() throws Exception {
        AppData.load();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        AppData.settle();
        assertEquals("Cincinnati, OH", ((TextView) weather.findViewById(IdRes.weather_current_day_location_txt)).getText().toString());
        assertEquals("Sunny", ((TextView) weather.findViewById(IdRes.weather_current_day_condition_txt)).getText().toString());
        ListView days = (ListView) weather.findViewById(IdRes.weather_list);
        // The banner, then the two later days.
        assertEquals(3, days.getAdapter().getCount());

        days.getAdapter().getView(0, null, days).performClick();
        Intent provider = AppData.next(weather);
        assertEquals(WebActivity.class.getName(), provider.getComponent().getClassName());
        assertEquals("http://www.wunderground.com", provider.getStringExtra("webview_url"));
    }
}
