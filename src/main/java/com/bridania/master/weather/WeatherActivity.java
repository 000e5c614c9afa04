/*
 * Hosts the weather screen: onCreate places a WeatherFragment in the content frame, and the
 * options menu may add a sponsor menu. Banner clicks that the fragment forwards through
 * WeatherUndergroundListener are tracked first and then passed to onClickWeb.
 */
package com.bridania.master.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.PreferencesRegistry;

public class WeatherActivity extends BaseActivity implements WeatherUndergroundListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersLocked(false);
        this.setTitle(StringRes.weather_title);

        final FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();

        final Fragment contentFragment = Fragment.instantiate(this, WeatherFragment.class.getName());
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // fragment added earlier, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.add(IdRes.content_frame, contentFragment);
        }
        fragmentManager.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = new MenuInflater(this);
        // Whether the sponsor menu appears depends on a user preference; returning true shows the
        // menu even when nothing was inflated.
        if (PreferencesRegistry.getUserPrefs().isShowSponsorActionbarMenu())
            inflater.inflate(MenuResources.sponsor_menu, menu);

        return true;
    }

    @Override
    public void onClickWeatherUnderground(View v) {
        // The analytics event is sent before onClickWeb handles the view.
        AnalyticsTracker.trackEventWithLabel(v.getContext(), getString(StringRes.analytics_category_weather), getString(StringRes.analytics_action_click), getString(StringRes.analytics_label_click));
        onClickWeb(v);
    }
}
